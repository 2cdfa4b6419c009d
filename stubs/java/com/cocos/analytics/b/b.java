/*
 * Part of the analytics reporter written for this project (a replacement for the
 * missing reporter classes around com.cocos.analytics.b.a).
 * 30 秒任务: 缓存入库并在需要时提交上传
 */
package com.cocos.analytics.b;

final class b implements Runnable {

    private final a reporter;

    b(a reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        try {
            a.checkAndUploadLog(reporter);
        } catch (RuntimeException ex) {
            // 异常会终止定时任务, 记录后继续
            com.cocos.analytics.c.b.a(ex);
        }
    }
}
