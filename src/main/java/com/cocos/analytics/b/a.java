package com.cocos.analytics.b;

import android.content.Context;

import com.cocos.analytics.CAAgent;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 统计事件先缓存在内存中，再写入数据库，由定时任务检查并上传。
 */
public final class a {

    private static final Object e = new Object();
    private ScheduledExecutorService a = null;
    ExecutorService b_3 = null;
    Future c = null;
    private JSONArray d = new JSONArray();
    boolean f_3 = false;

    /**
     * 创建定时任务线程和上传线程
     */
    public a() {
        a = Executors.newSingleThreadScheduledExecutor();

        // 延迟30秒后开始执行，周期为30秒
        a.scheduleWithFixedDelay(new b(this), 30, 30, TimeUnit.SECONDS);

        // 延迟60秒后开始执行，周期为60秒
        a.scheduleWithFixedDelay(new c(this), 60, 60, TimeUnit.SECONDS);

        b_3 = Executors.newSingleThreadExecutor();
    }

    /**
     * 将缓存事件存入数据库，数据库中有记录且没有正在进行的上传时提交上传任务
     */
    static void access$1800(a reporter) {
        com.cocos.analytics.c.b.c("checkAndUploadLog");
        if (CAAgent.isInited()) {
            if (!f.b()) {
                f.a();
            }
            if (!f.b()) {
                com.cocos.analytics.c.b.b("checkAndUploadLog, database is not open!");
                return;
            }
            reporter.d();
            if (f.c() != 0 && (reporter.c == null || reporter.c.isDone())) {
                reporter.c = reporter.b_3.submit(new d(reporter));
            }
        }
    }

    /**
     * 将一条记录存入数据库
     *
     * @param eventType 事件类型
     * @param payload   事件内容
     */
    private synchronized void a(String eventType, String payload) {
        if (!f.b()) {
            com.cocos.analytics.c.b.b("addRecordToDataBase, database init failed!");
            return;
        }
        f.a(eventType, a(payload));
    }

    private static byte[] a(String payload) {
        byte[] result = null;
        try {
            if (payload != null) {
                result = payload.getBytes("UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            // ignore
        }
        return result;
    }

    /**
     * 心跳开启时发送心跳事件
     */
    static void access$1900(a reporter) {
        if (reporter.f_3) {
            com.cocos.analytics.c.b.c("send heartbeat event");
            Context context = CAAgent.sharedInstance().getContext();
            if (context != null) {
                reporter.a(new com.cocos.analytics.a.e(context));
            }
        }
    }

    /**
     * 将缓存中的事件都存入数据库(之后由上传任务取出并发送)
     */
    final void d() {
        if (d != null) {
            synchronized (e) {
                for (int i = 0; i < d.length(); i++) {
                    try {
                        a("userEvent", d.get(i).toString());
                    } catch (JSONException e) {
                        com.cocos.analytics.c.b.a(e);
                    }
                }
                // 清空缓存
                d = new JSONArray();
            }
        }
    }

    public final void a() {
        com.cocos.analytics.c.b.c("destroy...");
        d();
    }

    public final void a(com.cocos.analytics.a.c event) {
        if (d != null) {
            synchronized (e) {
                d.put(event.b());
                a.execute(new e(this));
            }
        }
    }

    public final void b() {
        f_3 = false;
    }

    public final void c() {
        f_3 = true;
    }
}
