/*
 * Runs a new reporter of class a against a local HTTP server on the port and path of the
 * "analyticsurl" setting, then checks what gets posted. First the app's own reporter has its
 * scheduler stopped, and the static db field of f is closed when f.b() holds. The server records
 * each request's method and body. One POST is expected, carrying a two-entry JSON array, a
 * heartbeat with the package name and then a level_end event, with f.c() back at 0.
 */
package com.cocos.analytics.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.callevex.sdk.Configure;
import com.cocos.analytics.CAAgent;
import com.game.main.AppTestSupport;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ReporterTest extends AppTestSupport {

    /**
     * Reads a field declared in class c; owner is null for a static field.
     */
    private static Object field(Class<?> c, Object owner, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void storedEventsAndHeartbeatsWhenOnAreUploadedAsOnePostThenDeleted() throws Exception {
        // the app's own reporter would add heartbeats and uploads of its own on its timers
        a app = (a) field(CAAgent.class, CAAgent.sharedInstance(), "reporter");
        ((ExecutorService) field(a.class, app, "scheduler")).shutdownNow();
        if (f.b()) {
            ((SQLiteDatabase) field(f.class, null, "db")).close();
        }
        URI uri = URI.create(Configure.getConfigParams(RuntimeEnvironment.getApplication(), "analyticsurl"));
        List<String> got = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext(uri.getPath(), ex -> {
            // Stores the method and body run together, such as "POST[...]", so substring(4) leaves
            // the JSON.
            got.add(ex.getRequestMethod() + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the 200 with no response body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        a r = new a();
        try {
            a.checkAndUploadLog(r);
            // Checked before any event is added: f.b() is true and f.c() is 0.
            assertTrue(f.b());
            assertEquals(0, f.c());
            a.sendHeartbeat(r);
            r.c();
            a.sendHeartbeat(r);
            r.b();
            a.sendHeartbeat(r);
            r.a(new com.cocos.analytics.a.c("level_end") {});
            a.checkAndUploadLog(r);
            // The upload is not done on the main looper, so waitFor polls until one request has
            // arrived and f.c() is 0.
            waitFor(() -> got.size() == 1 && f.c() == 0);
            JSONArray sent = new JSONArray(got.get(0).substring(4));
            assertEquals("POST", got.get(0).substring(0, 4));
            // Of the three sendHeartbeat calls, only one heartbeat is expected in the upload.
            assertEquals(2, sent.length());
            assertEquals("heartbeat", sent.getJSONObject(0).getString("type"));
            assertEquals("com.game.main", sent.getJSONObject(0).getString("package"));
            assertEquals("level_end", sent.getJSONObject(1).getString("type"));
        } finally {
            // The server and the reporter's scheduler are stopped so no timer reaches later tests.
            server.stop(0);
            ((ExecutorService) field(a.class, r, "scheduler")).shutdownNow();
        }
    }
}
