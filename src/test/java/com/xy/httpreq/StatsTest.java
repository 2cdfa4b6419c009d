/*
 * Serves the configured "requrl" on a local HttpServer and checks that AdReqUtils statistics
 * arrive as GETs only while requrl is non-empty, with the event request directly before the ad
 * record. It then checks that RecordAd keeps per-type, per-action counts in the "RecordAd"
 * SharedPreferences.
 */
package com.xy.httpreq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.callevex.manager.RecordAd;
import com.callevex.sdk.Configure;
import com.game.main.AppTestSupport;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StatsTest extends AppTestSupport {

    @Test
    public void statisticsGoAsGetsToTheRequrlOnlyWhenSet() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String requrl = Configure.getConfigParams(app, "requrl");
        // The URL needs an explicit port; otherwise getPort() is -1 and the socket address below
        // throws.
        URI uri = URI.create(requrl);
        // The handler runs on server threads while the test thread reads, hence a copy-on-write
        // list.
        List<String> got = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext(uri.getPath(), ex -> {
            got.add(ex.getRequestMethod() + " " + ex.getRequestURI().getQuery());
            // Length -1 means an empty response body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        try {
            // Sent with requrl empty, this spot record must never arrive, as the last assertion
            // checks.
            setting("requrl", "");
            AdReqUtils.getInstance().setRecord(AdType.spot, AdType.show, AdType.unknown);
            setting("requrl", requrl);
            AdReqUtils.getInstance().setEventsOther(Action.activity, Action.gamemain);
            AdReqUtils.getInstance().setRecord(AdType.natbotspot, AdType.onclick, AdType.unknown, AdType.button);
            String record = "GET pkg=com.game.main&ad=natbotspot&state=onclick&loc=unknown&area=button";
            // Sending is asynchronous, so this waits until the record has arrived.
            waitFor(() -> got.contains(record));
            assertEquals("GET pkg=com.game.main&type=activity&event=gamemain", got.get(got.indexOf(record) - 1));
            // The trailing & keeps the match to the type spot alone.
            assertFalse(got.toString().contains("ad=spot&"));
        } finally {
            server.stop(0);
        }
        // Two shows and one click give Spot_show = 2 and Spot_click = 1.
        RecordAd.record(app, RecordAd.Type.Spot, RecordAd.Action.show);
        RecordAd.record(app, RecordAd.Type.Spot, RecordAd.Action.show);
        RecordAd.record(app, RecordAd.Type.Spot, RecordAd.Action.click);
        SharedPreferences counts = app.getSharedPreferences("RecordAd", Context.MODE_PRIVATE);
        assertEquals(2, counts.getInt("Spot_show", 0));
        assertEquals(1, counts.getInt("Spot_click", 0));
    }
}
