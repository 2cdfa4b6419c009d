package com.callevex.nativead.common.container;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ly.common.utils.LogUtils;
import com.ly.common.utils.ScreenUtils;

/**
 * Container whose view is laid over the activity at a fixed 1280:720 shape, viewWidth (a fraction
 * of the screen width) wide and centred.
 */
public abstract class ContainerNativeCustomScaleFixedImpl extends ContainerADAbs {

    protected ContainerUI containerUI;
    private Activity activity;
    private float viewWidth;

    public ContainerNativeCustomScaleFixedImpl() {
    }

    public ContainerNativeCustomScaleFixedImpl(Object tag) {
        super(tag);
    }

    /**
     * Records where to show and how wide, then shows at once. Until this runs, show() does nothing
     * because activity is null.
     */
    protected void addContainer(Activity activity, float viewWidth) {
        this.activity = activity;
        this.viewWidth = viewWidth;
        show();
    }

    @Override
    public void show() {
        // forceClose wins even when a view is ready. Nothing shows after destroy, because destroy
        // clears containerUI.
        if (forceClose || containerUI == null || activity == null) {
            return;
        }
        // The view is removed first so show can run repeatedly. addContentView throws if the view
        // already has a parent.
        detach();
        // Example: 0.8 on a 1080 px wide screen gives 864 by 486 px.
        int width = (int) (viewWidth * ScreenUtils.getScreenWidth(activity));
        activity.addContentView(containerUI.getView(),
                new FrameLayout.LayoutParams(width, width * 720 / 1280, Gravity.CENTER));
    }

    @Override
    public void close() {
        if (containerUI == null) {
            return;
        }
        // Stops pending image downloads, so no callback reaches a detached view.
        containerUI.cancelNetWork();
        detach();
    }

    @Override
    public void destroy() {
        // destroy is close plus releasing the view. Afterwards show does nothing, since
        // containerUI is null.
        close();
        if (containerUI != null) {
            containerUI.destroyView();
            containerUI = null;
        }
    }

    @Override
    public void dealRenderFail() {
    }

    /**
     * Fallback when the platform's own ad cannot be shown. There is no other ad source here, so it
     * reports the failure to the listener.
     */
    protected void loadLy1280x720(String platform, Activity activity, Object tag, float viewWidth, ADLoadListener listener) {
        LogUtils.log(platform + " 1280x720: no fallback source");
        // Fails at once, on the caller's thread.
        listener.onADLoadFail(platform + " 1280x720: no ad");
    }

    private void detach() {
        View view = containerUI.getView();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
