package com.alibaba.android.dingtalkbase.widgets.richedit.media;

import unnamed.FieldTarget;
import unnamed.Nullable2;

public final class MediaInfo {
    @FieldTarget
    public @Nullable2
    String path;
    @FieldTarget
    public @Nullable2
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
    public @Nullable2
    MediaType type;
    /**
     * Defaults to true; ImageChooser overwrites it from the album result's send_origin_picture
     * extra.
     */
    @FieldTarget
    public boolean sendOriginPicture = true;
}
