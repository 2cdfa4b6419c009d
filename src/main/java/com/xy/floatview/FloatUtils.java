/*
 * Adds a floating "more games" label over the activity's content, at the right edge and centred
 * vertically; a tap asks the activity's pay object for more games.
 */
package com.xy.floatview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.game.main.BaseMain;
import com.xy.utils.Utils;

public class FloatUtils {

    /**
     * A small floating "more games" button at the right edge; a tap opens the pay's more games.
     */
    public static void addFloat(final Activity activity) {
        TextView more = new TextView(activity);
        more.setText(com.callevex.util.Utils.getStringId(activity, "more_games"));
        more.setTextColor(Color.WHITE);
        more.setBackgroundColor(0xff2e7d32);
        more.setGravity(Gravity.CENTER);
        int padding = Utils.dip2px(activity, 8);
        more.setPadding(padding, padding, padding, padding);
        // The cast requires the activity to be a BaseMain, or the tap throws ClassCastException;
        // getPay2 is called again on each tap instead of reading BaseMain's pay field.
        more.setOnClickListener(v -> ((BaseMain) activity).getPay2().more(activity));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        activity.addContentView(more, params);
    }
}
