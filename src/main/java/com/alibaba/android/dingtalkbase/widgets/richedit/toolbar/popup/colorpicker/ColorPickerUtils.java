/*
 * Resolves the rich editor's default color from a theme color resource for a given Context. The
 * lookup lives in a companion object held in a static field, and the static getDefaultColor simply
 * forwards to it, so Java callers can use either form.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.popup.colorpicker;

import android.content.Context;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import kotlin.jvm.JvmStatic;

public final class ColorPickerUtils {
    @NonNull
    public static final Companion companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Used by the static field; the int argument is ignored.
         */
        public Companion(int unused) {
        }

        @JvmStatic
        public final int getDefaultColor(@NonNull Context context) {
            return ContextUtils.getColor5(context, R.color.ui_common_level1_base_color);
        }
    }

    @JvmStatic
    public static final int getDefaultColor(@NonNull Context context) {
        return companion.getDefaultColor(context);
    }
}
