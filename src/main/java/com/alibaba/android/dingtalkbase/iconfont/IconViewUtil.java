/*
 * Factory helpers that build an IconDrawable from a string resource holding the icon text and a
 * colour, then set its intrinsic width and height. The first two take a caller Context and build a
 * DotDrawable from a colour resource id or a ColorStateList. The others read strings, colours and
 * sizes from the application object obtained through ServiceLocator or ContextUtils.appContext.
 */
package com.alibaba.android.dingtalkbase.iconfont;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.icon.IconUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.DotDrawable;
import unnamed.IconDrawable;
import unnamed.ServiceLocator;
import androidx.annotation.StringRes;
import android.annotation.NonNull;
import androidx.annotation.DimenRes;
import androidx.annotation.ColorRes;

public class IconViewUtil {


    public static IconDrawable createIconDrawable(@NonNull Context ctx, @StringRes int iconRes, @ColorRes int colorRes, int width, int height) {
        // The colour is passed on as a resource id, not a resolved colour value, and width and
        // height are used as given with no unit conversion.
        IconDrawable drawable = new DotDrawable(ctx, ContextUtils.getString(ctx, iconRes), colorRes);
        drawable.intrinsicWidth = width;
        drawable.intrinsicHeight = height;
        return drawable;
    }

    public static IconDrawable createIconDrawableWithColorStateList(@NonNull Context ctx, @StringRes int iconRes, ColorStateList colorStateList, int width, int height) {
        IconDrawable drawable = new DotDrawable(ctx, ContextUtils.getString(ctx, iconRes), colorStateList);
        drawable.intrinsicWidth = width;
        drawable.intrinsicHeight = height;
        return drawable;
    }

    public static Drawable createIconDrawableFromResources(@StringRes int iconRes, @ColorRes int colorRes,
                                                           @DimenRes int widthRes, @DimenRes final int heightRes) {
        IconDrawable drawable =
                new IconDrawable(ServiceLocator.getInstance().getApplication().getString(iconRes), ServiceLocator.getInstance().getApplication().getResources().getColor(colorRes));
        // getDimension returns a float in pixels, and the cast truncates, so 23.6 becomes 23.
        drawable.intrinsicWidth = (int) ServiceLocator.getInstance().getApplication().getResources().getDimension(widthRes);
        drawable.intrinsicHeight = (int) ServiceLocator.getInstance().getApplication().getResources().getDimension(heightRes);
        return drawable;
    }

    public static Drawable createIconDrawableFromPixels(@StringRes int iconRes, @ColorRes int colorRes, int widthInPixels,
                                                        int heightInPixels) {
        // Unlike the resource-based overload above, width and height are taken as raw pixel
        // values.
        IconDrawable drawable = new IconDrawable(ServiceLocator.getInstance().getApplication().getString(iconRes),
                                             ServiceLocator.getInstance().getApplication().getResources().getColor(colorRes));
        drawable.intrinsicWidth = widthInPixels;
        drawable.intrinsicHeight = heightInPixels;
        return drawable;
    }

    public static Drawable createDefaultIconDrawable(@StringRes int iconRes) {
        return createScaledIconDrawable(iconRes, R.color.ui_common_theme_no_pressed_icon_bg_v2, false);
    }

    public static Drawable createDefaultIconDrawableOptional(@StringRes int iconRes, boolean hasDotNotify) {
        // Same as createDefaultIconDrawable, except that hasDotNotify decides whether the red dot
        // is added.
        return createScaledIconDrawable(iconRes, R.color.ui_common_theme_no_pressed_icon_bg_v2, hasDotNotify);
    }

    public static Drawable createScaledIconDrawable(@StringRes int iconRes, @ColorRes int colorRes, boolean hasRedDot) {
        IconDrawable drawable = new IconDrawable(ContextUtils.appContext.getString(iconRes),
                ContextUtils.appContext.getColor(colorRes));
        // Both sides come from the same dp24 dimension resource, so the icon is always square.
        int drawable_size = com.alibaba.android.dingtalkui.R.dimen.dp24;
        drawable.intrinsicWidth = ContextUtils.getDimensionOffsetLegacy(drawable_size);
        drawable.intrinsicHeight = ContextUtils.getDimensionOffsetLegacy(drawable_size);
        // With hasRedDot set, the method returns whatever IconUtils.addRedDot produces for the
        // icon.
        return hasRedDot ? IconUtils.addRedDot(drawable) : drawable;
    }
}
