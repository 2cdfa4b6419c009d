package com.callevex.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.callevex.entry.AdIdModel;
import com.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings read from assets/config.json: top-level switches plus one id block per ad platform.
 */
public class Configure {

    private static JSONObject config = new JSONObject();

    /**
     * Loads the settings; MyApplication calls it before anything reads them.
     */
    public static void init(Context context) {
        // On bad JSON, config keeps its previous object, empty at first, and every getter returns
        // its default. A missing file reads as "" and fails here too.
        try {
            config = new JSONObject(AppUtil.getData(context, "config.json"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Absent or non-numeric keys give 0, so isOpen is true only for 1.
     */
    public static int getInt(Context context, String key) {
        return config.optInt(key, 0);
    }

    public static boolean isOpen(Context context, String key) {
        return getInt(context, key) == 1;
    }

    public static String getConfigParams(Context context, String key) {
        return config.optString(key, "");
    }

    public static AdIdModel getIdModel(String platform) {
        // A missing platform block gives an AdIdModel whose ids are all "".
        return new AdIdModel(config.optJSONObject(platform));
    }

    /**
     * Reads a meta-data value of the application from the manifest, or null.
     */
    public static Object getMetaByKeyO(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Values keep their manifest type, e.g. numeric meta-data comes back as an Integer.
            return info.metaData == null ? null : info.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
