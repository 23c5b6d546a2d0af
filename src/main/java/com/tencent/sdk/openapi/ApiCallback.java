package com.tencent.sdk.openapi;

import com.tencent.sdk.core.model.BaseResponse;

/**
 * Single-method callback that is handed a BaseResponse.
 */
public interface ApiCallback
{
    
    void onResponse(BaseResponse param1);
}
