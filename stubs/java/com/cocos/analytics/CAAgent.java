/*
 * Part of the analytics reporter written for this project (a replacement for the
 * missing reporter classes around com.cocos.analytics.b.a).
 * The agent: keeps the context and the upload URL, and starts the reporter with heartbeats on.
 */
package com.cocos.analytics;

import android.content.Context;

public final class CAAgent {

    private static final CAAgent INSTANCE = new CAAgent();
    private static volatile boolean inited = false;
    private volatile Context context;
    private volatile String url;
    private com.cocos.analytics.b.a reporter;

    public static boolean isInited() {
        return inited;
    }

    public static CAAgent sharedInstance() {
        return INSTANCE;
    }

    /**
     * @param context   任意 Context (保存其 ApplicationContext)
     * @param uploadUrl 统计数据上传地址 (JSON POST)
     */
    public static synchronized void init(Context context, String uploadUrl) {
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.url = uploadUrl;
        // 再次 init 只更新 context 与地址, 上报器只启动一次
        if (inited) {
            return;
        }
        INSTANCE.reporter = new com.cocos.analytics.b.a();
        INSTANCE.reporter.c();
        inited = true;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }
}
