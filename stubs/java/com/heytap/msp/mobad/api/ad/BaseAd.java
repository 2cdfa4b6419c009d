// Stand-in for the ad SDK: what the stand-in ads share - the position-id rule, callbacks posted to
// the main looper, and the plain full-screen view laid over the activity's decor view.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

abstract class BaseAd<L> {

    static final String TAG = "MobAdStandIn";
    /** The one load failure the stand-in knows: a null or empty position id. */
    static final int NO_ID_CODE = 10001;
    static final String NO_ID_MSG = "position id is null or empty";

    final Context context;
    final String posId;
    L listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Token of the play/display timer, so that closing cancels only it. */
    private final Object timer = new Object();
    private FrameLayout overlay;
    private boolean ready;

    BaseAd(Context context, String posId, L listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    boolean hasId() {
        return posId != null && !posId.isEmpty();
    }

    /** Posts a callback to the main looper; dropped if the listener is gone by then. */
    void call(Consumer<L> callback) {
        handler.post(() -> {
            if (listener != null) callback.accept(listener);
        });
    }

    /** Like call, after delayMs; cancelTimer() drops it. */
    void callLater(Consumer<L> callback, long delayMs) {
        handler.postDelayed(() -> {
            if (listener != null) callback.accept(listener);
        }, timer, delayMs);
    }

    void cancelTimer() {
        handler.removeCallbacksAndMessages(timer);
    }

    boolean isShowing() {
        return overlay != null;
    }

    /** Loads the ad: an empty id fails, any other makes it ready to show once. */
    void load(Consumer<L> onReady, Consumer<L> onFail) {
        if (!hasId()) {
            call(onFail);
            return;
        }
        ready = true;
        call(onReady);
    }

    /** True once per load, while the ad is not on screen. */
    boolean takeReady() {
        if (!ready || isShowing()) return false;
        ready = false;
        return true;
    }

    /** Lays a full-screen view with a label and a close control over the activity's decor view. */
    void showOverlay(String label, String closeText, Runnable onBody, Runnable onClose) {
        Activity activity = (Activity) context;
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0xFF37474F);
        overlay.setOnClickListener(v -> onBody.run());
        TextView text = new TextView(activity);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        text.setTextSize(22);
        text.setGravity(Gravity.CENTER);
        overlay.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText(closeText);
        close.setTextColor(Color.WHITE);
        close.setTextSize(16);
        close.setBackgroundColor(0xFF263238);
        close.setPadding(pad, pad / 2, pad, pad / 2);
        close.setOnClickListener(v -> onClose.run());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        lp.setMargins(pad, pad * 3, pad, pad);
        overlay.addView(close, lp);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void removeOverlay() {
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    /** Removes a shown view and drops every pending and later callback. */
    public void destroyAd() {
        handler.removeCallbacksAndMessages(null);
        removeOverlay();
        listener = null;
    }
}
