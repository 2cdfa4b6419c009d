/*
 * Part of the analytics reporter written for this project (a replacement for the
 * missing reporter classes around com.cocos.analytics.b.a).
 * 60 秒任务: 心跳开启时记录心跳事件
 */
package com.cocos.analytics.b;

final class c implements Runnable {

    private final a reporter;

    c(a reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        try {
            a.sendHeartbeat(reporter);
        } catch (RuntimeException ex) {
            // 异常会终止定时任务, 记录后继续
            com.cocos.analytics.c.b.a(ex);
        }
    }
}
