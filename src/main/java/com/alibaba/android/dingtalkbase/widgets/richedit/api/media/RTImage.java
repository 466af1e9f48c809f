package com.alibaba.android.dingtalkbase.widgets.richedit.api.media;

/**
 * An image in the rich editor: its media ids, the URL it shows from, and its display mode.
 */
public interface RTImage extends RTMedia {

    String getAuthMediaId();

    String getImageMediaId();

    int getImageMode();

    void setImageMode(int imageMode);

    String getImageUrl();

    void setMediaInfo(String mediaId, String authMediaId);
}
