/*
 * Part of the analytics reporter written for this project (a replacement for the
 * missing reporter classes around com.cocos.analytics.b.a).
 * One event: its type, time and fields as a JSONObject.
 */
package com.cocos.analytics.a;

import org.json.JSONException;
import org.json.JSONObject;

public class c {

    private final JSONObject json = new JSONObject();

    protected c(String type) {
        a("type", type);
        a("timestamp", System.currentTimeMillis());
    }

    protected final void a(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            com.cocos.analytics.c.b.a(e);
        }
    }

    public JSONObject b() {
        return json;
    }
}
