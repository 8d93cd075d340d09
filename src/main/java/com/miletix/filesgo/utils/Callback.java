/*
 * Declares a callback with no arguments that reports either success or failure.
 */
package com.miletix.filesgo.utils;

public interface Callback {

    /**
     * 成功回调
     */
    void onSuccess();

    /**
     * 失败回调
     */
    void onFailure();
}
