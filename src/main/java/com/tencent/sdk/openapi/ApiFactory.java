/*
 * Builds OpenApiImpl instances and copies a held byte buffer into a new array-backed buffer.
 */
package com.tencent.sdk.openapi;

import android.content.Context;

import com.tencent.sdk.core.log.LogUtil;

import java.nio.ByteBuffer;

public final class ApiFactory
{
    private final ByteBuffer[] buffers;
    
    public ApiFactory(ByteBuffer byteBuffer)
    {
        this.buffers = new ByteBuffer[] { byteBuffer };
    }
    
    /**
     * Logs the app id with a fixed checkSignature = false note, then wraps the context and id in
     * an OpenApiImpl.
     */
    public static OpenApi createApi(Context paramContext, String paramString1)
    {
        LogUtil.log("MicroMsg.PaySdk.WXFactory", "createWXAPI, appId = " + paramString1 + ", checkSignature = false");
        return new OpenApiImpl(paramContext, paramString1);
    }
    
    public static boolean ignoreSignatureCheck()
    {
        LogUtil.log("MicroMsg.SDK.WXMsgImplComm", "ignore wechat app signature validation");
        return true;
    }
    
    /**
     * Sums the remaining bytes of every held buffer, then copies each buffer through duplicate so
     * its own position stays put. The final flip makes the result readable from 0; for example,
     * one buffer with 5 bytes remaining yields a buffer with position 0 and limit 5.
     */
    public final ByteBuffer merge()
    {
        int i = 0;
        int n = this.buffers.length;
        long l2 = 0L;
        int j = 0;
        while (j < n)
        {
            l2 += this.buffers[j].remaining();
            j += 1;
        }
        ByteBuffer localByteBuffer = ByteBuffer.wrap(new byte[(int)l2]);
        ByteBuffer[] arrayOfByteBuffer = this.buffers;
        j = arrayOfByteBuffer.length;
        while (i < j)
        {
            localByteBuffer.put(arrayOfByteBuffer[i].duplicate());
            i += 1;
        }
        localByteBuffer.flip();
        return localByteBuffer;
    }
}
