/*
 * Part of the analytics reporter written for this project (a replacement for the
 * missing reporter classes around com.cocos.analytics.b.a).
 * The agent: keeps the context and the upload URL, and starts the reporter with heartbeats on.
 */
package com.cocos.analytics;

import android.content.Context;

public final class CAAgent {

    private static final CAAgent a = new CAAgent();
    private static volatile boolean b = false;
    private volatile Context c;
    private volatile String d;
    private com.cocos.analytics.b.a e;

    public static boolean isInited() {
        return b;
    }

    public static CAAgent sharedInstance() {
        return a;
    }

    /**
     * @param context   任意 Context (保存其 ApplicationContext)
     * @param uploadUrl 统计数据上传地址 (JSON POST)
     */
    public static synchronized void init(Context context, String uploadUrl) {
        a.c = context.getApplicationContext();
        a.d = uploadUrl;
        // 再次 init 只更新 context 与地址, 上报器只启动一次
        if (b) {
            return;
        }
        a.e = new com.cocos.analytics.b.a();
        a.e.c();
        b = true;
    }

    public Context getContext() {
        return c;
    }

    public String getUrl() {
        return d;
    }
}
