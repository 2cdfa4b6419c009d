/*
 * Shows the audit advice only when the "isAudit" setting is 1: a white text taken from the
 * "audit_advice" string, on a translucent black band, laid full width over the top of the
 * activity.
 */
package com.xy.customview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callevex.sdk.Configure;
import com.callevex.util.Utils;

public class ViewUtils {

    /**
     * With isAudit open, lays the health-game advice over the top of the game screen.
     */
    public static void setAuditview(Activity activity) {
        // isOpen is true only for the value 1, so a missing or different setting leaves the screen
        // unchanged.
        if (!Configure.isOpen(activity, "isAudit")) {
            return;
        }
        TextView advice = new TextView(activity);
        advice.setText(Utils.getStringId(activity, "audit_advice"));
        advice.setTextColor(Color.WHITE);
        advice.setBackgroundColor(0x99000000);
        advice.setGravity(Gravity.CENTER);
        advice.setPadding(16, 8, 16, 8);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        // Each call adds another copy of the text, and no code in this class removes it.
        activity.addContentView(advice, params);
    }
}
