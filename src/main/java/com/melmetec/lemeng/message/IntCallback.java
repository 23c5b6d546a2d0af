package com.melmetec.lemeng.message;

/**
 * 带int参数的回调
 */
public interface IntCallback {
    /**
     * 结果
     */
    void onResult(int r);
}
