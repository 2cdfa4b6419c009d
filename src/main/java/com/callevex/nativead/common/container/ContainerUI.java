package com.callevex.nativead.common.container;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ly.http.HttpUtils;

/**
 * Builds the view of one native ad from a bean of type T. Subclasses create rootView; image
 * downloads are tagged with tag so that cancelNetWork can stop them.
 */
public abstract class ContainerUI<T> {

    protected Activity activity;
    protected Object tag;
    protected ViewGroup rootView;

    public ContainerUI(Activity activity, Object tag) {
        this.activity = activity;
        this.tag = tag;
    }

    public abstract void initView(T bean, UIListener uiListener);

    public View getView() {
        return rootView;
    }

    public void cancelNetWork() {
        // Cancels every pending request with an equal tag, including requests of other containers
        // that share it.
        HttpUtils.getInstance().cancel(tag);
    }

    public void destroyView() {
        cancelNetWork();
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // After this getView returns null, so the view cannot be shown again.
        rootView = null;
    }
}
