/*
 * Part of the analytics reporter written for this project (a replacement for the
 * missing reporter classes around com.cocos.analytics.b.a).
 * Upload task: sends the stored records as one JSON array (POST) to CAAgent's URL and
 * deletes exactly those records when the server answers 2xx.
 */
package com.cocos.analytics.b;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class d implements Runnable {

    d(a reporter) {
        // 上传只需读写数据库, 不用 reporter
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            if (!f.b()) {
                return;
            }
            Map<Long, String> records = f.d();
            if (records.isEmpty()) {
                return;
            }
            JSONArray array = new JSONArray();
            for (String payload : records.values()) {
                array.put(toJsonValue(payload));
            }
            byte[] body = array.toString().getBytes(StandardCharsets.UTF_8);
            conn = (HttpURLConnection) new URL(com.cocos.analytics.CAAgent.sharedInstance().getUrl()).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int code = conn.getResponseCode();
            if (code / 100 == 2) {
                f.a(records.keySet());
                com.cocos.analytics.c.b.c("uploaded " + records.size() + " records");
            } else {
                com.cocos.analytics.c.b.b("upload failed, http " + code);
            }
        } catch (Exception e) {
            com.cocos.analytics.c.b.a(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** payload 文本转为 JSON 值 (非 JSON 时按字符串发送) */
    private static Object toJsonValue(String payload) {
        if (payload == null) {
            return JSONObject.NULL;
        }
        try {
            return new JSONTokener(payload).nextValue();
        } catch (JSONException e) {
            return payload;
        }
    }
}
