/*
 * Track interface for a template resource path that may be null.
 */
package com.taobao.tixel.dom.v1;

import com.taobao.tixel.dom.nle.Track;

import java.io.File;

import android.annotation.Nullable;

/**
 * 模版贴纸
 *
 */

public interface StickerTrack extends Track {
    /**
     * 模版资源路径
     */
    @Nullable
    String getPath();

    /**
     * A bare null argument is ambiguous between these two overloads and needs a cast to compile.
     */
    void setPath(@Nullable String file);
    void setPath(@Nullable File file);
}
