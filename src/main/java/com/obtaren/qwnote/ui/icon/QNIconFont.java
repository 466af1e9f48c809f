package com.obtaren.qwnote.ui.icon;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import androidx.annotation.FontRes;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.JvmStatic;

/**
 * Shared icon-font registry.
 */
public final class QNIconFont {
    /**
     * The private constructor makes this the only instance, and the typeface is held in static
     * state.
     */
    @NonNull
    public static final QNIconFont INSTANCE = new QNIconFont();
    /**
     * Volatile, so a typeface installed on one thread is seen by readers on other threads without
     * a lock.
     */
    @Nullable
    private static volatile Typeface installedTypeface;

    private QNIconFont() {
    }

    /**
     * Sets the app-wide icon-font typeface.
     *
     * @param typeface Typeface to install.
     */
    @JvmStatic
    public static void install(@NonNull Typeface typeface) {
        installedTypeface = typeface;
    }

    /**
     * Loads and installs an icon-font resource.
     *
     * @param context Context used to access the resource.
     * @param fontRes Font resource id.
     * @return true when the font was installed.
     */
    @JvmStatic
    public static boolean install(@NonNull Context context, @FontRes int fontRes) {
        Typeface typeface = ResourcesCompat.getFont(context, fontRes);
        // On failure, returns false and keeps any earlier typeface.
        if (typeface == null) {
            return false;
        }
        install(typeface);
        return true;
    }

    /** Clears the installed icon-font typeface. */
    @JvmStatic
    public static void clear() {
        // get returns null after this until install runs again.
        installedTypeface = null;
    }

    /** Returns the installed icon-font typeface, if available. */
    @Nullable
    public Typeface get$qwen_note_ui_release() {
        return installedTypeface;
    }
}
