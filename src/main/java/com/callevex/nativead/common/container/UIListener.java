package com.callevex.nativead.common.container;

import android.view.View;

/**
 * Events of a container's ad view.
 */
public interface UIListener {

    /**
     * ContainerUI.initView reports its outcome through the first two methods.
     */
    void onViewInitSuccess();

    void onViewInitFailed(String msg);

    void onClosed();

    void onClicked(View view);
}
