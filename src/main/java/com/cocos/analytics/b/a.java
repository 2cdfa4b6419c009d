/*
 * Buffers analytics events in an in-memory JSON array and moves them into storage through f, using
 * one scheduler thread and a separate upload thread. Events enter through a(event), which appends
 * under LOCK and queues task e on the scheduler. checkAndUploadLog flushes the buffer with d() and
 * submits task d to uploadExecutor only when f.c() is non-zero and no earlier upload is still
 * running. The constructor schedules b every 30 seconds and c every 60 seconds with fixed delay,
 * and heartbeatOn, switched by b() and c(), gates sendHeartbeat.
 */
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

    /**
     * LOCK is static, so it serializes buffer access across all instances of this class, not just
     * within one.
     */
    private static final Object LOCK = new Object();
    private ScheduledExecutorService scheduler = null;
    ExecutorService uploadExecutor = null;
    /**
     * Holds the last submitted upload; a new one is submitted only when this is null or done, so
     * this reporter never queues a second upload behind a running one.
     */
    Future uploadFuture = null;
    private JSONArray cachedEvents = new JSONArray();
    boolean heartbeatOn = false;

    /**
     * 创建定时任务线程和上传线程
     */
    public a() {
        scheduler = Executors.newSingleThreadScheduledExecutor();

        // 延迟30秒后开始执行，周期为30秒
        scheduler.scheduleWithFixedDelay(new b(this), 30, 30, TimeUnit.SECONDS);

        // 延迟60秒后开始执行，周期为60秒
        scheduler.scheduleWithFixedDelay(new c(this), 60, 60, TimeUnit.SECONDS);

        uploadExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * 将缓存事件存入数据库，数据库中有记录且没有正在进行的上传时提交上传任务
     */
    static void checkAndUploadLog(a reporter) {
        com.cocos.analytics.c.b.c("checkAndUploadLog");
        if (CAAgent.isInited()) {
            // Calls f.a() only when f.b() is false, then checks f.b() again and skips the rest of
            // this run if it is still false.
            if (!f.b()) {
                f.a();
            }
            if (!f.b()) {
                com.cocos.analytics.c.b.b("checkAndUploadLog, database is not open!");
                return;
            }
            // Flushing first means events buffered since the previous run are stored before f.c()
            // is checked.
            reporter.d();
            if (f.c() != 0 && (reporter.uploadFuture == null || reporter.uploadFuture.isDone())) {
                reporter.uploadFuture = reporter.uploadExecutor.submit(new d(reporter));
            }
        }
    }

    /**
     * 将一条记录存入数据库
     *
     * @param eventType 事件类型
     * @param payload   事件内容
     */
    private synchronized void addRecordToDataBase(String eventType, String payload) {
        if (!f.b()) {
            com.cocos.analytics.c.b.b("addRecordToDataBase, database init failed!");
            return;
        }
        // The payload goes in as UTF-8 bytes; a null payload is passed on as null.
        f.a(eventType, toBytes(payload));
    }

    private static byte[] toBytes(String payload) {
        // UTF-8 is a charset every Java platform must support, so in practice result is null only
        // when payload is null.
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
    static void sendHeartbeat(a reporter) {
        if (reporter.heartbeatOn) {
            com.cocos.analytics.c.b.c("send heartbeat event");
            Context context = CAAgent.sharedInstance().getContext();
            // Without a context no heartbeat is queued on this run.
            if (context != null) {
                reporter.a(new com.cocos.analytics.a.e(context));
            }
        }
    }

    /**
     * 将缓存中的事件都存入数据库(之后由上传任务取出并发送)
     */
    final void d() {
        if (cachedEvents != null) {
            synchronized (LOCK) {
                // Each buffered entry is stored under the type "userEvent" using its string form.
                for (int i = 0; i < cachedEvents.length(); i++) {
                    try {
                        addRecordToDataBase("userEvent", cachedEvents.get(i).toString());
                    } catch (JSONException e) {
                        com.cocos.analytics.c.b.a(e);
                    }
                }
                // 清空缓存
                cachedEvents = new JSONArray();
            }
        }
    }

    public final void a() {
        com.cocos.analytics.c.b.c("destroy...");
        // Runs the flush on the caller's thread, so anything still buffered is stored before this
        // returns.
        d();
    }

    public final void a(com.cocos.analytics.a.c event) {
        if (cachedEvents != null) {
            synchronized (LOCK) {
                // Each event queues its own e task, so a burst of 5 events queues 5 tasks on the
                // scheduler thread.
                cachedEvents.put(event.b());
                scheduler.execute(new e(this));
            }
        }
    }

    public final void b() {
        heartbeatOn = false;
    }

    public final void c() {
        heartbeatOn = true;
    }
}
