package com.alibaba.selrovel.photokit.browser;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * Hands the photo browser a ready drawable for a photo that has no url (passed in the arguments under
 * Constant.photoDrawableFetcherKey, so it is Serializable like PhotoPreviewWidgetPlugin).
 */
public interface PhotoObjectDrawableFetcher extends Serializable {

    Drawable fetchDrawable(PhotoObject photo);

}
