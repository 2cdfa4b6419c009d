package com.ly.http;

/**
 * Callback of an HttpUtils request. convert() runs on the download thread; onLoding, onSuccess
 * and onFail run on the main thread, and not at all once the request is cancelled.
 */
public abstract class HttpCallback<T> {

    /** Turns the downloaded bytes into the result; null means failure. */
    protected abstract T convert(byte[] data);

    public abstract void onSuccess(T result);

    public abstract void onFail(String message);

    /**
     * total is -1 when the length is unknown.
     */
    public abstract void onLoding(long current, long total);
}
