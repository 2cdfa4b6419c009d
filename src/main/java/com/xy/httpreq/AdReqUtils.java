/*
 * Turns ad and event statistics into GET requests against the "requrl" setting. setEventsOther and
 * both setRecord overloads turn enum values into name/value pairs and hand them to send. send
 * needs a context from init and a non-empty requrl, and it adds the package name itself. The
 * request runs one at a time on a single worker thread.
 */
package com.xy.httpreq;

import android.content.Context;
import android.text.TextUtils;

import com.callevex.sdk.Configure;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends statistics: each call is one HTTP GET with query parameters to the "requrl" setting, made
 * on one background thread; failures are ignored. Nothing is sent before init or without requrl.
 */
public class AdReqUtils {

    /**
     * Created on the first getInstance call, and that one instance serves every caller afterwards.
     */
    private static AdReqUtils adReqUtils;
    /**
     * Set only by init; until then send returns at once.
     */
    private Context context;
    /**
     * One daemon thread runs requests one by one in the order sent, and it does not keep the
     * process alive on its own.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "AdReqUtils");
        t.setDaemon(true);
        return t;
    });

    public static AdReqUtils getInstance() {
        if (adReqUtils == null)
            adReqUtils = new AdReqUtils();
        return adReqUtils;
    }

    public void init(Context context) {
        // The application context is kept so the long-lived singleton never holds on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    public void setEventsOther(Action type, Action event) {
        // Gives a query such as "&type=X&event=Y" after the pkg pair.
        send("type", type.name(), "event", event.name());
    }

    public void setRecord(AdType adType, AdType state, AdType location) {
        // For example banner, show, first gives "&ad=banner&state=show&loc=first".
        send("ad", adType.name(), "state", state.name(), "loc", location.name());
    }

    public void setRecord(AdType adType, AdType state, AdType location, AdType area) {
        send("ad", adType.name(), "state", state.name(), "loc", location.name(), "area", area.name());
    }

    /** names and values alternate in params */
    private void send(final String... params) {
        if (context == null)
            return;
        // Read on every call, so a changed setting applies from the next send.
        final String requrl = Configure.getConfigParams(context, "requrl");
        if (TextUtils.isEmpty(requrl))
            return;
        // Read on the calling thread, before the work is handed to the executor.
        final String pkg = context.getPackageName();
        executor.execute(() -> {
            try {
                StringBuilder sb = new StringBuilder(requrl).append(requrl.contains("?") ? "&" : "?")
                        .append("pkg=").append(URLEncoder.encode(pkg, "UTF-8"));
                // Pairs are read two at a time, and only the values are URL-encoded. An odd count
                // makes params[i + 1] throw, the catch swallows it, and nothing is sent.
                for (int i = 0; i < params.length; i += 2) {
                    sb.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(sb.toString()).openConnection();
                // Connecting and reading each give up after 5 seconds, which bounds how long one
                // request holds the single thread.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                // Asking for the response code makes the request actually go out; the body is
                // never read.
                conn.getResponseCode();
                conn.disconnect();
            } catch (Exception e) {
                // 统计失败不影响游戏
            }
        });
    }
}
