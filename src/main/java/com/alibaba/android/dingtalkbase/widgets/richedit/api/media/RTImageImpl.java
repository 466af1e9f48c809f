/*
 * Image media that adds an auth media id, an image mode and a display size to the shared media
 * state. The URL prefers the auth id over the plain media id, and falls back to the raw id when
 * conversion fails.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.api.media;

import android.text.TextUtils;

import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.selrovel.protocol.media.MediaIdEncodingException;

public class RTImageImpl extends RTMediaImpl implements RTImage {

    private static final long serialVersionUID = -1639564429914951720L;
    private String mAuthMediaId;
    private int mImageMode = 0;

    public RTImageImpl(String filePath, int maxWidth) {
        super(filePath);
        // Scales the display size to maxWidth while keeping the aspect ratio: a 1000 by 500 image
        // with maxWidth 300 gets 300 by 150. A width of 0 (unknown or unreadable) leaves both
        // display sizes at 0, which also avoids dividing by zero.
        int width = getWidth();
        if (width == 0) {
            return;
        }
        int displayHeight = (int) ((float) getHeight() / width * maxWidth);
        setDisplayHeight(displayHeight);
        setDisplayWidth(maxWidth);
    }

    @Override
    public String getAuthMediaId() {
        return MediaIdManagerWrapper.transferToMediaIdFromUrl(this.mAuthMediaId);
    }

    @Override
    public String getImageMediaId() {
        // Feeds getImageUrl's result back through the wrapper, so it follows the same auth-first
        // choice.
        return MediaIdManagerWrapper.transferToMediaIdFromUrl(getImageUrl());
    }

    @Override
    public int getImageMode() {
        return mImageMode;
    }

    @Override
    public String getImageUrl() {
        String mediaId = null;
        if (TextUtils.isEmpty(this.mAuthMediaId)) {
            mediaId = this.mMediaId;
        } else {
            mediaId = this.mAuthMediaId;
        }

        if (TextUtils.isEmpty(mediaId)) {
            return null;
        }
        try {
            return MediaIdManagerWrapper.convertToUrl(mediaId);
        } catch (MediaIdEncodingException e) {
            return mediaId;
        }
    }

    @Override
    public void setImageMode(int imageMode) {
        mImageMode = imageMode;
    }

    @Override
    public void setMediaInfo(String mediaId, String authMediaId) {
        this.mMediaId = mediaId;
        this.mAuthMediaId = authMediaId;
    }
}
