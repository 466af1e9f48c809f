/*
 * Builds an image's display style from the style child of a JSON node. fromJson reads align,
 * viewport, size and margins, using the given default width and height when they are missing. When
 * mode is 0 or 1 it records the parsed size as the original and rewrites width and height through
 * applyLayout's fixed size rules. fromJsonScaled takes those defaults from a
 * RichTextImageCallback.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.image;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextUtils;
import com.alibaba.fastjson.JSONObject;

import unnamed.RichTextImageCallback;

public class ImageStyle {

    public int width;
    public int height;
    public String align;
    public String viewport;
    public int marginTop = 0;
    public int marginBottom = 0;
    /**
     * Set true by applyLayout only in the mode 0 branch for very tall images, or through
     * setClipped.
     */
    public boolean clipped;
    /**
     * True only after applyOriginalSize; originalWidth and originalHeight stay 0 until then.
     */
    public boolean sized;
    public int originalWidth;
    public int originalHeight;

    public static ImageStyle fromJson(Context context, JSONObject json, int defaultWidth, int defaultHeight) {
        ImageStyle style = new ImageStyle();
        if (json != null) {
            JSONObject styleJson = json.getJSONObject("style");
            if (styleJson != null) {
                style.align = styleJson.getString("align");
                style.viewport = styleJson.getString("viewport");
                style.width = RichTextUtils.getIntOrDefault(styleJson, "width", defaultWidth);
                style.height = FastJsonUtils.getIntByKey(styleJson, "height", defaultHeight);
                style.marginTop = styleJson.getIntValue("marginTop");
                style.marginBottom = styleJson.getIntValue("marginBottom");

                // -1 is passed as the fallback and matches neither branch, leaving width and
                // height as parsed.
                int mode = FastJsonUtils.getIntByKey(styleJson, "mode", -1);
                if (mode == 0 || mode == 1) {
                    applyOriginalSize(context, style, mode);
                }
            }
        }
        return style;
    }

    public static ImageStyle fromJsonScaled(Context context, JSONObject json, RichTextImageCallback callback) {
        // callback must be non-null; its image width and height serve as defaults when the style
        // omits them.
        ImageStyle style = fromJson(context, json, callback.getImageWidth(), callback.getImageHeight());
        float scale = 1;
        style.width *= scale;
        style.height *= scale;
        return style;
    }

    public static void applyOriginalSize(Context context, ImageStyle style, int mode) {
        style.sized = true;
        // Captured before applyLayout overwrites width and height, so these keep the parsed or
        // default size.
        style.originalWidth = style.width;
        style.originalHeight = style.height;
        applyLayout(context, style, mode);
    }

    public static void applyLayout(Context context,
                                   ImageStyle style,
                                   int mode) {

        // Set for every laid-out image, before the early return, replacing any align read from
        // JSON.
        style.setAlign("left");

        // When both sides are under 130 the mode is ignored and each side only goes through
        // adjustSize, e.g. 100x80 becomes adjustSize(100) by adjustSize(80).
        if (style.getWidth() < 130 && style.getHeight() < 130) {
            style.setWidth(AndTools.adjustSize(context, style.getWidth()));
            style.setHeight(AndTools.adjustSize(context, style.getHeight()));
            return;
        }

        if (mode == 0) {
            if (style.getWidth() > style.getHeight()) {
                style.setWidth(130);
                style.setHeight(0);
            } else {
                // Only images more than three times taller than wide are clipped: 400x1500 exceeds
                // 1200 and becomes 130x232 with clipped set, while 400x1000 becomes 130x0.
                if (style.getHeight() > style.getWidth() * 3) {
                    style.setWidth(130);
                    style.setHeight(232);
                    style.setClipped(true);
                    // A viewport given in JSON is kept; only a missing or empty one becomes top.
                    if (TextUtils.isEmpty(style.getViewport())) {
                        style.setViewport("top");
                    }
                } else {
                    style.setWidth(130);
                    style.setHeight(0);
                }
            }
        } else if (mode == 1) {
            // For example 100x200 has width at least 78 and becomes 236x0, while 60x200 becomes
            // adjustSize(180) wide, three times its width, with height 0.
            if (style.getWidth() >= 78) {
                style.setWidth(236);
                style.setHeight(0);
            } else {
                style.setWidth(AndTools.adjustSize(context, style.getWidth() * 3));
                style.setHeight(0);
            }
        }
    }

    public String getAlign() {
        return align;
    }

    public int getHeight() {
        return height;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public String getViewport() {
        return viewport;
    }

    public int getWidth() {
        return width;
    }

    public boolean isClipped() {
        return clipped;
    }

    public boolean isSized() {
        return sized;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setClipped(boolean clipped) {
        this.clipped = clipped;
    }

    public void setViewport(String viewport) {
        this.viewport = viewport;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
