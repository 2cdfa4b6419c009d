/*
 * Downloads a URL on a pooled daemon thread and delivers the converted result on the main thread.
 * get(url) makes a Request, tag sets its cancel key, and enqueue adds it to pending and starts
 * load. load reads the body, reports progress, converts the bytes through the callback and posts
 * onSuccess or onFail. cancel marks matching requests so that no further callbacks run for them.
 */
package com.ly.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small downloader: get(url).tag(tag).enqueue(callback) reads the URL (any URLConnection scheme:
 * http, file, jar) on a background thread; cancel(tag) stops delivery to that tag's requests.
 * Requests are made and cancelled on the main thread.
 */
public class HttpUtils {

    private static HttpUtils httpUtils;
    /**
     * Bound to the main looper, so every posted callback runs on the main thread whichever thread
     * load runs on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HttpUtils");
        t.setDaemon(true);
        return t;
    });
    /** Requests not yet delivered, so that cancel can find them. */
    private final List<Request> pending = new ArrayList<>();

    public static HttpUtils getInstance() {
        if (httpUtils == null)
            httpUtils = new HttpUtils();
        return httpUtils;
    }

    public Request get(String url) {
        return new Request(url);
    }

    public void cancel(Object tag) {
        for (Iterator<Request> it = pending.iterator(); it.hasNext(); ) {
            Request request = it.next();
            // Compares with equals on the request's tag, so untagged requests are never cancelled
            // and cancel(null) matches nothing.
            if (request.tag != null && request.tag.equals(tag)) {
                request.canceled = true;
                it.remove();
            }
        }
    }

    public class Request {
        private final String url;
        private Object tag;
        /**
         * Volatile because the main thread sets it while the download thread reads it in the read
         * loop.
         */
        private volatile boolean canceled;

        Request(String url) {
            this.url = url;
        }

        public Request tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public <T> void enqueue(HttpCallback<T> callback) {
            pending.add(this);
            executor.execute(() -> load(callback));
        }

        private <T> void load(HttpCallback<T> callback) {
            T result = null;
            String error;
            try {
                if (TextUtils.isEmpty(url))
                    throw new IllegalArgumentException("empty url");
                URLConnection conn = new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                // getContentLength returns -1 when the length is unknown, and onLoding then
                // receives -1 as total.
                final long total = conn.getContentLength();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[8192];
                    int n;
                    while (!canceled && (n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        final long current = out.size();
                        // One post per chunk read: a 1 MB body read 8192 bytes at a time gives at
                        // least 128 progress calls.
                        handler.post(() -> {
                            if (!canceled)
                                callback.onLoding(current, total);
                        });
                    }
                }
                // A cancelled request ends here without convert or delivery; cancel has already
                // removed it from pending.
                if (canceled)
                    return;
                result = callback.convert(out.toByteArray());
                error = result == null ? "cannot convert " + url : null;
            } catch (Exception e) {
                // Any exception, whether from an empty url, a bad URL, I/O or convert, becomes
                // onFail with the exception's text.
                error = e.toString();
            }
            final T data = result;
            final String message = error;
            handler.post(() -> {
                // Checked again on the main thread, because cancel may run after the download ends
                // but before this post runs.
                if (canceled)
                    return;
                pending.remove(this);
                if (data != null)
                    callback.onSuccess(data);
                else
                    callback.onFail(message);
            });
        }
    }
}
