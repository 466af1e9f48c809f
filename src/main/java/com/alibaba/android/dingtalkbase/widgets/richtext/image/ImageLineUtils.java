package com.alibaba.android.dingtalkbase.widgets.richtext.image;

import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.utils.MediaIdUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.selrovel.photokit.rules.TFSImageStrategy;

import java.util.Map;

import unnamed.ContextDataHolder;
import unnamed.RichTextImageCallback;

/**
 * Loads the images of rich text lines (an album's grid) through the image loader.
 */
public class ImageLineUtils {
    /** ImageMagician's display mode of an animated GIF (as ImageMagicianImpl keeps it). */
    public static final int MODE_GIF = 2;
    public static final int MODE_DEFAULT = 0;

    /** The display mode the image is loaded in: a GIF media keeps its animation. */
    public static int resolveMode(String id) {
        return id != null && RichTextUtils.isGifMedia(id) ? MODE_GIF : MODE_DEFAULT;
    }

    /**
     * Loads the image (a media id, fetched at the box's size, or a url) into the view. The
     * callback's extra parameters go with the request when {@code params} is null.
     */
    public static void loadImage(ImageView view, String id, int width, int height, int mode, boolean hugePic,
            ContextDataHolder dataHolder, RichTextImageCallback callback, Map<String, String> params, boolean isMediaId) {
        if (view == null || id == null) {
            return;
        }
        String url = id;
        if (isMediaId && width > 0 && height > 0) {
            String sized = TFSImageStrategy.getInstance().adaptToPhone(id, width, height);
            if (sized != null && !sized.isEmpty()) {
                url = sized;
            }
        }
        if (view instanceof RichTextImageView) {
            ((RichTextImageView) view).setOriginalUrl(id);
        }
        Map<String, String> requestParams = params != null ? params : (callback != null ? callback.getExtraParams() : null);
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        if (magician != null) {
            magician.setImageDrawable(view, url, null, mode, false, hugePic, requestParams);
        }
    }
}
