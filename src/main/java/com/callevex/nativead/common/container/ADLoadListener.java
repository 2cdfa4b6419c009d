package com.callevex.nativead.common.container;

/**
 * Result of loading a native ad into a container.
 */
public interface ADLoadListener {

    void onADLoadSuccess();

    /**
     * codeAndMsg is free text, e.g. the platform name followed by "1280x720: no ad".
     */
    void onADLoadFail(String codeAndMsg);
}
