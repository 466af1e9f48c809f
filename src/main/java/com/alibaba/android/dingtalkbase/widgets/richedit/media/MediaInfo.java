/*
 * Mutable holder for one chosen media item; ImageChooser fills in only the media id and the
 * send-original flag, which defaults to true.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.media;

import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class MediaInfo {
    @FieldTarget
    public @Nullable
    String path;
    @FieldTarget
    public @Nullable
    String mediaId;
    @FieldTarget
    public long fileSize;
    @FieldTarget
    public long duration;
    @FieldTarget
    public int width;
    @FieldTarget
    public int height;
    @FieldTarget
    public @Nullable
    MediaType type;
    @FieldTarget
    public boolean sendOriginPicture = true;
}
