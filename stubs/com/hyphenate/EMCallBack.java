package com.hyphenate;

/**
 * Stand-in for the Hyphenate chat SDK's callback.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
