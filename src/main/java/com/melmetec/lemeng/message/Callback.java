package com.melmetec.lemeng.message;

/**
 * 回调
 */
public interface Callback {
    /**
     * 回调完成
     */
    void onDone();
}
