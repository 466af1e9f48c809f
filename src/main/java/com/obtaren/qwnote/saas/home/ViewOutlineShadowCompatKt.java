/*
 * Applies ambient and spot outline shadow colors when the platform supports them and silently does
 * nothing on older releases, so callers need no version check of their own.
 */
package com.obtaren.qwnote.saas.home;

import android.os.Build;
import android.view.View;

import androidx.annotation.ColorInt;
import android.annotation.NonNull;

public final class ViewOutlineShadowCompatKt {
    public static final void setOutlineShadowColorsCompat(@NonNull View view, @ColorInt int ambientShadowColor, @ColorInt int spotShadowColor) {
        view.getClass();
        final int sdk_INT = Build.VERSION.SDK_INT;

        // Outline shadow colors exist from API 28 on
        if (sdk_INT >= Build.VERSION_CODES.P) {
            view.setOutlineAmbientShadowColor(ambientShadowColor);
            view.setOutlineSpotShadowColor(spotShadowColor);
        }
    }
}
