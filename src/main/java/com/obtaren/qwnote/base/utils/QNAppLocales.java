/*
 * Sets the app-level locale through AppCompatDelegate.setApplicationLocales in one static call.
 * INSTANCE is the only instance and holds no state.
 */
package com.obtaren.qwnote.base.utils;

import android.os.Build;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.Objects;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmStatic;
import androidx.core.os.LocaleListCompat;

/** App 级语言设置封装。 */
public final class QNAppLocales {
    @NonNull
    public static final QNAppLocales INSTANCE = new QNAppLocales();

    private QNAppLocales() {}

    /**
     * 应用指定 locale；Android 13 以下版本在应用后恢复进程默认的 LocaleList。
     */
    @JvmStatic
    public static void apply(@NonNull LocaleListCompat locale) {
        // A null locale throws NullPointerException before anything is applied.
        Objects.requireNonNull(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppCompatDelegate.setApplicationLocales(locale);
        } else {
            // 记录应用前的默认 LocaleList，若被改动则还原
            LocaleList prev = LocaleList.getDefault();
            AppCompatDelegate.setApplicationLocales(locale);
            // Below API 33, the prior process-wide LocaleList is restored whenever the call
            // changed it, so only the app locales move.
            if (!Intrinsics.areEqual(LocaleList.getDefault(), prev)) {
                LocaleList.setDefault(prev);
            }
        }
    }
}
