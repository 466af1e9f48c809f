/*
 * Static helpers that get and set a CompoundButton's button drawable, tint list and tint mode by
 * calling the matching platform methods directly on the given button. Api21Impl and Api23Impl hold
 * the same calls as separate methods, marked with minimum API levels 21 and 23.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.DoNotInline;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

import androidx.annotation.RequiresApi;
import java.lang.reflect.Field;

public final class CompoundButtonCompat {
    public static final String TAG = "CompoundButtonCompat";
    public static Field sButtonDrawableField;
    public static boolean sButtonDrawableFieldFetched;

    @Nullable
    public static Drawable getButtonDrawable(@NonNull CompoundButton buttonCompat) {
        return buttonCompat.getButtonDrawable();
    }

    @Nullable
    public static ColorStateList getButtonTintList(@NonNull CompoundButton buttonCompat) {
        return buttonCompat.getButtonTintList();
    }

    @Nullable
    public static PorterDuff.Mode getButtonTintMode(@NonNull CompoundButton buttonCompat) {
        return buttonCompat.getButtonTintMode();
    }

    public static void setButtonTintList(@NonNull CompoundButton buttonCompat,@Nullable ColorStateList tint) {
        buttonCompat.setButtonTintList(tint);
    }

    public static void setButtonTintMode(@NonNull CompoundButton buttonCompat,@Nullable PorterDuff.Mode tintMode) {
        buttonCompat.setButtonTintMode(tintMode);
    }

    @RequiresApi(21)
    public static class Api21Impl {
        @DoNotInline
        public static ColorStateList getButtonTintList(CompoundButton obj) {
            return obj.getButtonTintList();
        }

        @DoNotInline
        public static PorterDuff.Mode getButtonTintMode(CompoundButton obj) {
            return obj.getButtonTintMode();
        }

        @DoNotInline
        public static void setButtonTintList(CompoundButton obj, ColorStateList tint) {
            obj.setButtonTintList(tint);
        }

        @DoNotInline
        public static void setButtonTintMode(CompoundButton obj, PorterDuff.Mode mode) {
            obj.setButtonTintMode(mode);
        }
    }

    /**
     * Only the button drawable getter is here, since it is marked with a higher minimum, API 23,
     * than the tint methods.
     */
    @RequiresApi(23)
    public static class Api23Impl {
        @DoNotInline
        public static Drawable getButtonDrawable(CompoundButton obj) {
            return obj.getButtonDrawable();
        }
    }
}
