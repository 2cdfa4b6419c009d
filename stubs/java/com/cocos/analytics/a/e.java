/*
 * Part of the analytics reporter written for this project (a replacement for the
 * missing reporter classes around com.cocos.analytics.b.a).
 * The heartbeat event of an app.
 */
package com.cocos.analytics.a;

import android.content.Context;

public final class e extends c {

    public e(Context context) {
        super("heartbeat");
        a("package", context.getPackageName());
    }
}
