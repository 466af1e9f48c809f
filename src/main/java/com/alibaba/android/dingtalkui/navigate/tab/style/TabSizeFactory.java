/*
 * Maps one of three size constants to the ImageInfo that sizes tab items and, separately, to the
 * Bounds that sizes their indicator. The two switches do not share state and group the sizes
 * differently.
 */
package com.alibaba.android.dingtalkui.navigate.tab.style;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.Bounds;
import unnamed.ImageInfo;
import unnamed.TabStyleNormal;
import unnamed.ToolbarStyle;

public class TabSizeFactory {

    @IntDef({SIZE_LARGE, SIZE_MEDIUM, SIZE_SMALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabSizeAnnotation {}

    public static final int SIZE_LARGE = 0;
    public static final int SIZE_MEDIUM = 1;
    public static final int SIZE_SMALL = 2;

    /**
     * The IntDef is source-only, so nothing checks the value at runtime. Any value other than 0 or
     * 2, for example 5, falls through to the default and gets TabMediumSize, the same as
     * SIZE_MEDIUM.
     */
    public static ImageInfo createTabSize(@TabSizeAnnotation int size) {
        switch (size) {
            case SIZE_LARGE:
                return new TabStyleNormal(0);
            case SIZE_SMALL:
                return new ToolbarStyle(0);
            case SIZE_MEDIUM:
            default:
                return new TabMediumSize();
        }
    }

    /**
     * Only SIZE_LARGE gets the large indicator; SIZE_MEDIUM shares the small one with SIZE_SMALL
     * and any unknown value.
     */
    public static Bounds createIndicatorSize(@TabSizeAnnotation int size) {
        switch (size) {
            case SIZE_LARGE:
                return new TabIndicatorSizeLargeSize();
            case SIZE_MEDIUM:
            case SIZE_SMALL:
            default:
                return new TabIndicatorSizeSmallSize();
        }
    }
}
