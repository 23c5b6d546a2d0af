package com.tencent.sdk.openapi;

import android.content.Intent;

import com.tencent.sdk.core.model.BaseRequest;

/**
 * Contract for an app-facing API covering signature checks, SDK version, readiness, sending a
 * BaseRequest and passing an Intent to an ApiCallback.
 */
public interface OpenApi
{
    
    boolean checkSignature(String param1);
    
    int getSdkVersion();
    
    boolean handleIntent(Intent param1, ApiCallback param2);
    
    boolean handleRequest(BaseRequest param1);
    
    boolean isReady();
}
