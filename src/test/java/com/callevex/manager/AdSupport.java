/*
 * Gives the ad tests three helpers: a counter read from the "RecordAd" preferences (0 when
 * absent), a view found by its id name, and a private field read by reflection.
 */
package com.callevex.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.game.main.AppTestSupport;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/** What the ad tests share: RecordAd counts, views by id name, private fields. */
abstract class AdSupport extends AppTestSupport {

    static int count(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("RecordAd", Context.MODE_PRIVATE).getInt(key, 0);
    }

    static View byId(Activity a, String name) {
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses, and a wrong
     * type T fails only where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }
}
