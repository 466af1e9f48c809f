package com.alibaba.android.dingtalkbase.widgets.richtext.image;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.utils.MediaIdUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.selrovel.photokit.rules.TFSImageStrategy;

import java.util.Map;

import unnamed.ContextDataHolder;
import unnamed.ImageElement;
import unnamed.RichTextDataSource;
import unnamed.RichTextImageCallback;

/**
 * Lays out, measures and loads the images of rich text lines (an image line, a video's cover, an
 * album's grid). An image's box is its style's size (as ImageStyle leaves it, px) times the
 * callback's scale, its height kept to the original aspect when the style gives none, narrowed to
 * the width at hand (GUESS: the units and the aspect rule, from ImageStyle's layout).
 */
public class ImageLineUtils {
    /** Supplies the view an image line is shown in (a video's view around its cover image). */
    public interface ViewProvider {
        RichTextImageView getImageView(Context context);

        View getView(Context context);

        /** True when the click is handled and the image callback is not told. */
        boolean onViewClick(View view);
    }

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

    /** The image's box {width, height} in px within {@code maxWidth}. */
    public static int[] measureImageSize(float scale, int maxWidth, ImageElement image) {
        ImageStyle style = image == null ? null : image.getStyle();
        if (style == null) {
            return new int[] {maxWidth, maxWidth};
        }
        float width = style.getWidth() * scale;
        float height = style.getHeight() * scale;
        if (width <= 0) {
            width = maxWidth;
        }
        if (height <= 0) {
            height = style.getOriginalWidth() > 0 && style.getOriginalHeight() > 0
                    ? width * style.getOriginalHeight() / style.getOriginalWidth() : width;
        }
        if (maxWidth > 0 && width > maxWidth) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        return new int[] {Math.round(width), Math.round(height)};
    }

    /** The height the image line takes: its box and its top and bottom margins. */
    public static int measureImageHeight(float scale, int maxWidth, ImageElement image) {
        int height = measureImageSize(scale, maxWidth, image)[1];
        ImageStyle style = image == null ? null : image.getStyle();
        return style == null ? height : height + style.getMarginTop() + style.getMarginBottom();
    }

    /** The width the image line takes (the widest line the measurer looks for). */
    public static int measureImageMaxHeight(float scale, int maxWidth, ImageElement image) {
        return measureImageSize(scale, maxWidth, image)[0];
    }

    public static void addImage(LinearLayout rootView, int width, ImageElement image, RichTextDataSource dataSource,
            ContextDataHolder contextInfo, RichTextImageCallback imageCallback) {
        addImageWithView(rootView, width, image, dataSource, contextInfo, imageCallback, null);
    }

    /**
     * Adds the image line's view (the provider's, else a plain image view) in its box, aligned as
     * its style says, loads the image into it and tells the callback of a click.
     */
    public static void addImageWithView(LinearLayout rootView, int width, ImageElement image, RichTextDataSource dataSource,
            final ContextDataHolder contextInfo, final RichTextImageCallback imageCallback, final ViewProvider provider) {
        if (rootView == null || image == null) {
            return;
        }
        final Context context = rootView.getContext();
        RichTextImageView imageView = provider != null ? provider.getImageView(context) : new RichTextImageView(context);
        View view = provider != null ? provider.getView(context) : imageView;
        if (imageView == null || view == null) {
            return;
        }
        int[] size = measureImageSize(imageCallback != null ? imageCallback.getScale() : 1f, width, image);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size[0], size[1]);
        ImageStyle style = image.getStyle();
        if (style != null) {
            params.topMargin = style.getMarginTop();
            params.bottomMargin = style.getMarginBottom();
            if ("center".equals(style.getAlign())) {
                params.gravity = Gravity.CENTER_HORIZONTAL;
            } else if ("right".equals(style.getAlign())) {
                params.gravity = Gravity.END;
            }
            imageView.setScaleType(style.isClipped() ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        }
        rootView.addView(view, params);

        final String url = image.getImage() != null ? image.getImage().getUrl() : null;
        String id = MediaIdUtils.resolveMediaId(url);
        loadImage(imageView, id, size[0], size[1], resolveMode(id), false, contextInfo, imageCallback, null,
                MediaIdUtils.isMediaIdOrUrl(id));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (provider != null && provider.onViewClick(v)) {
                    return;
                }
                if (imageCallback != null && contextInfo != null) {
                    ImageClickParam param = new ImageClickParam();
                    param.view = v;
                    param.url = url;
                    imageCallback.onImageClick(context, contextInfo, param);
                }
            }
        });
    }
}
