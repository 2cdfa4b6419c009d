/*
 * Wraps one platform's JSON id block and returns each ad id by its field name, with "" for any
 * field that is absent. A null block becomes an empty object, so every getter returns "" and the
 * native id list stays empty.
 */
package com.callevex.entry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad position ids of one platform; a missing id is "".
 */
public class AdIdModel {
    private final JSONObject ids;
    private final List<String> nativeidList = new ArrayList<>();

    public AdIdModel(JSONObject ids) {
        this.ids = ids == null ? new JSONObject() : ids;
        // The "nativeidList" array is read once, here, so later changes to the JSON object do not
        // reach the list.
        JSONArray list = this.ids.optJSONArray("nativeidList");
        for (int i = 0; list != null && i < list.length(); i++) {
            nativeidList.add(list.optString(i));
        }
    }

    public String getAppid() {
        return ids.optString("appid");
    }

    public String getBid() {
        return ids.optString("bid");
    }

    public String getSpoid() {
        return ids.optString("spoid");
    }

    public String getSpoidvideo() {
        return ids.optString("spoidvideo");
    }

    public String getNativeid() {
        return ids.optString("nativeid");
    }

    /**
     * Returns the list field itself, so a caller that changes it changes what later callers get.
     */
    public List<String> getNativeidList() {
        return nativeidList;
    }

    public String getSpsid() {
        return ids.optString("spsid");
    }

    public String getNat1280id() {
        return ids.optString("nat1280id");
    }

    public String getAwardid() {
        return ids.optString("awardid");
    }
}
