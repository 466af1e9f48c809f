/*
 * Layout settings of an image item: size, margins, alignment and viewport strings, plus a display
 * mode that is 0 (NORMAL_MODE) or 1 (LARGE_MODE). setImage copies width and height from an editor
 * RTImage through Companion.setImage3. The static setMode forwards to Companion, and toggleMode
 * repeats Companion's toggle rule. Every value except mode is nullable and starts null.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.JvmStatic;

public final class ImageStyle implements IStyle {
    private static final long serialVersionUID = -3576524518858595120L;
    @Nullable
    private Integer height;
    @Nullable
    private String viewport;
    @Nullable
    private String align;
    @Nullable
    private Integer width;
    /**
     * Plain int, so an unset mode reads as 0, which is NORMAL_MODE.
     */
    private int mode;
    @Nullable
    private Integer marginTop;
    @Nullable
    private Integer marginBottom;
    public static final int NORMAL_MODE = 0;
    public static final int LARGE_MODE = 1;
    @NonNull
    public static final Companion Companion = new Companion(0);

    public ImageStyle() {
    }

    @JvmStatic
    public static final int toggleMode(int i) {
        // Only 0 maps to 1; every other value, including 1 and out-of-range numbers such as 5,
        // maps to 0. So toggling twice from 5 gives 1, not 5.
        if (i == 0) {
            return 1;
        }
        return 0;
    }

    @Nullable
    public final String getAlign() {
        return this.align;
    }

    @Nullable
    public final Integer getHeight() {
        return this.height;
    }

    @Nullable
    public final Integer getMarginBottom() {
        return this.marginBottom;
    }

    @Nullable
    public final Integer getMarginTop() {
        return this.marginTop;
    }

    public final int getMode() {
        return this.mode;
    }

    @Nullable
    public final String getViewport() {
        return this.viewport;
    }

    @Nullable
    public final Integer getWidth() {
        return this.width;
    }

    @JvmStatic
    public static final void setImage(@NonNull ImageStyle imageStyle, @NonNull RTImage image) {
        Companion.setImage3(imageStyle, image);
    }

    public final void setAlign(@Nullable String str) {
        this.align = str;
    }

    public final void setHeight(@Nullable Integer num) {
        this.height = num;
    }

    public final void setMarginBottom(@Nullable Integer num) {
        this.marginBottom = num;
    }

    public final void setMarginTop(@Nullable Integer num) {
        this.marginTop = num;
    }

    @JvmStatic
    public static final void setMode(@NonNull ImageStyle imageStyle, int i) {
        Companion.setMode2(imageStyle, i);
    }

    public final void setViewport(@Nullable String str) {
        this.viewport = str;
    }

    public final void setWidth(@Nullable Integer num) {
        this.width = num;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }

        @JvmStatic
        public final void setImage3(@NonNull ImageStyle imageStyle, @NonNull RTImage image) {
            // Both width and height are replaced, so earlier values are overwritten by whatever
            // the image reports.
            imageStyle.setWidth(image.getWidth());
            imageStyle.setHeight(image.getHeight());
        }

        @JvmStatic
        public final void setMode2(@NonNull ImageStyle imageStyle, int i) {
            // Stores the int without a check, so values other than NORMAL_MODE and LARGE_MODE are
            // kept as given.
            imageStyle.setMode(i);
        }

        @JvmStatic
        public final int toggleMode2(int i) {
            // Same rule as the outer toggleMode: 0 becomes 1 and anything else becomes 0.
            if (i == 0) {
                return 1;
            }
            return 0;
        }
    }

    public final void setMode(int i) {
        this.mode = i;
    }
}
