package com.lib.feedback;

/** Called on the main thread with the server's answer, or null when the request failed. */
public interface ResultCallback<T> {
    void onResult(T result);
}
