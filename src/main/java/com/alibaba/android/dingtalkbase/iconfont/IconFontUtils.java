/*
 * Resolves icon-font typefaces from application assets: icon text of the form "font_icon" selects
 * the asset iconfont_font.ttf, cached per font name, while text with no usable prefix falls back
 * to iconfont.ttf, which is loaded once. getIconFontName and getIconName split the same text,
 * giving the part before the first underscore and the part between the first and second
 * underscores.
 */
package com.alibaba.android.dingtalkbase.iconfont;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.ServiceLocator;

public class IconFontUtils {
    public static Typeface defaultTypeface;

    public static final Map<String, Typeface> typefaceCache = new HashMap<>();

    public static ColorStateList createIconColorStateList(int defaultColor, int pressedColor, int disabledColor) {
        // ColorStateList picks the first state set that matches, so the order is disabled, then
        // pressed while enabled, then the empty set, which matches any state and yields
        // defaultColor.
        return new ColorStateList(new int[][]{{-16842910}, {16842919, 16842910}, {}}, new int[]{disabledColor, pressedColor,
                defaultColor});
    }

    public static Typeface getDefaultTypeface() {
        return getTypeface(null);
    }

    public static Typeface getTypeface(CharSequence text) {
        String fontName = getIconFontName(text);
        if (TextUtils.isEmpty(fontName)) {
            loadDefaultTypeface();
            return defaultTypeface;
        }

        // A failed load is not cached, so this call returns null and the next call for the same
        // font tries the asset again.
        if (typefaceCache.containsKey(fontName)) {
            return typefaceCache.get(fontName);
        }

        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(ServiceLocator.getInstance().getApplication().getAssets(), "iconfont_" + fontName + ".ttf");
            typefaceCache.put(fontName, typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return typeface;
    }

    // Icon text may carry a font name prefix in the form "<font>_<icon>".
    public static String getIconFontName(CharSequence text) {
        String fontName = null;
        if (text != null) {
            String str = text.toString();
            if (TextUtils.isEmpty(str)) {
                return null;
            }

            if (str.contains("_")) {
                String[] parts = str.split("_");
                // Text made only of underscores, such as "_", splits into an empty array; "_home"
                // yields an empty font name, which getTypeface treats as the default font.
                if (parts.length < 1) {
                    return null;
                }

                fontName = parts[0];
            }
        }

        return fontName;
    }

    public static CharSequence getIconName(CharSequence text) {
        CharSequence iconName = text;
        if (text != null) {
            String str = text.toString();
            if (TextUtils.isEmpty(str)) {
                return text;
            }

            if (str.contains("_")) {
                String[] parts = str.split("_");
                // "abc_" splits into just "abc", so the whole text is returned unchanged.
                if (parts.length < 2) {
                    return text;
                }

                iconName = parts[1];
            }
        }

        return iconName;
    }

    public static void loadDefaultTypeface() {
        // Checked again under the class lock so the default font is created once; if loading
        // throws, the field stays null and the next call retries.
        if (defaultTypeface == null) {
            synchronized (IconFontUtils.class) {
                if (defaultTypeface == null) {
                    try {
                        defaultTypeface = Typeface.createFromAsset(ServiceLocator.getInstance().getApplication().getAssets(), "iconfont.ttf");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
