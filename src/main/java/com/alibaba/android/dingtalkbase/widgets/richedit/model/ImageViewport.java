package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import android.annotation.NonNull;

/**
 * Viewport values of an image item. Each constant maps to a fixed lowercase string, e.g. Top to
 * "top".
 */
public enum ImageViewport {
    Top("top"),
    Center("center"),
    Bottom("bottom");

    /**
     * the viewport of image item
     */
    @NonNull
    private final String viewport;

    /**
     * @param viewport the viewport of image item
     */
    ImageViewport(@NonNull String viewport) {
        this.viewport = viewport;
    }

    /**
     * get the viewport of image item
     *
     * @return the viewport of image item
     */
    @NonNull
    public final String getViewport() {
        return this.viewport;
    }

}
