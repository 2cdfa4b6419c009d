/*
 * Every lookup calls getIdentifier in the app's own package, so names must match that package's
 * resources; an unknown name gives 0 rather than an exception.
 */
package com.callevex.util;

import android.content.Context;

/**
 * Finds resources by name, since the code has no R class.
 */
public class Utils {

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getfindId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    /**
     * Takes an id, so it pairs with getStringId; an id of 0 throws Resources.NotFoundException.
     */
    public static String getString(Context context, int id) {
        return context.getString(id);
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
