/*
 * Static helpers for reading styled attributes. Color state lists and drawables are first loaded
 * by resource id through the project loaders. They fall back to the array's own value when there
 * is no id or the loader returns null. The dimension helper follows a theme attribute reference
 * before reading, text sizes come from a text appearance style, and the font scale checks compare
 * the configuration's font scale against two thresholds.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;
import androidx.appcompat.widget.TintTypedArray;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.RestrictTo;

import com.google.android.material.R;
import org.jetbrains.annotations.Nullable;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class ThemeAttributes {
    // The thresholds are inclusive: a font scale of exactly 1.3 counts as large and 2.0 as extra
    // large.
    public static final float EXTRA_LARGE_FONT_SCALE = 2.0f;
    public static final float LARGE_FONT_SCALE = 1.3f;

    @Nullable
    public static ColorStateList getColorStateList(@NonNull Context context, @NonNull TintTypedArray styledAttributes, @StyleableRes int index) {
        int resourceId;
        ColorStateList colorStateListLoad;
        // The checks short-circuit: no value, a resource id of 0 or a null load each fall through
        // to the array's own color state list, which can also be null.
        if (styledAttributes.hasValue(index) && (resourceId = styledAttributes.getResourceId(index, 0)) != 0 && (colorStateListLoad = ColorStateListLoader.load(context, resourceId)) != null) {
            return colorStateListLoad;
        }
        return styledAttributes.getColorStateList(index);
    }

    @Nullable
    public static ColorStateList getColorStateListFromArray(@NonNull Context context, @NonNull TypedArray typedArray, @StyleableRes int index) {
        int resourceId;
        ColorStateList colorStateListLoad;
        // Same id-first lookup as the TintTypedArray version, for a plain TypedArray.
        if (typedArray.hasValue(index) && (resourceId = typedArray.getResourceId(index, 0)) != 0 && (colorStateListLoad = ColorStateListLoader.load(context, resourceId)) != null) {
            return colorStateListLoad;
        }
        return typedArray.getColorStateList(index);
    }

    public static int getComplexUnit(TypedValue typedValue) {
        return typedValue.getComplexUnit();
    }

    public static int getDimensionPixelSize(@NonNull Context context, @NonNull TypedArray typedArray, @StyleableRes int index, int defaultValue) {
        TypedValue typedValue = new TypedValue();
        // A theme attribute reference is resolved against the context theme.
        if (typedArray.getValue(index, typedValue) && typedValue.type == 2) {
            // The attribute id held in data is resolved in the context theme; the temporary array
            // is recycled before the result is returned.
            TypedArray typedArrayObtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
            int dimensionPixelSize = typedArrayObtainStyledAttributes.getDimensionPixelSize(0, defaultValue);
            typedArrayObtainStyledAttributes.recycle();
            return dimensionPixelSize;
        }
        // Plain values are read directly, and defaultValue is used when the index has no value.
        return typedArray.getDimensionPixelSize(index, defaultValue);
    }

    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @NonNull TypedArray typedArray, @StyleableRes int index) {
        int resourceId;
        Drawable drawable;
        // Drawables use the same order as color state lists: id first, then the array's own value.
        if (typedArray.hasValue(index) && (resourceId = typedArray.getResourceId(index, 0)) != 0 && (drawable = DrawableLoader.load(context, resourceId)) != null) {
            return drawable;
        }
        return typedArray.getDrawable(index);
    }

    public static float getFontScale(@NonNull Context context) {
        return context.getResources().getConfiguration().fontScale;
    }

    @StyleableRes
    public static int getResourceIdOrDefault(@NonNull TypedArray typedArray, @StyleableRes int index, @StyleableRes int fallbackIndex) {
        // Returns one of the two indexes, not a resource id: index when the array has a value
        // there, otherwise fallbackIndex.
        return typedArray.hasValue(index) ? index : fallbackIndex;
    }

    @Nullable
    public static TextAppearanceStyle createTextAppearance(@NonNull Context context, @NonNull TypedArray typedArray, @StyleableRes int index) {
        int resourceId;
        // Null when the attribute is absent or holds no resource reference.
        if (typedArray.hasValue(index) && (resourceId = typedArray.getResourceId(index, 0)) != 0) {
            return new TextAppearanceStyle(context, resourceId);
        }
        return null;
    }

    public static int getTextSizeInPixels(@NonNull Context context, @StyleRes int textAppearance, int defaultValue) {
        if (textAppearance != 0) {
            TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(textAppearance, R.styleable.TextAppearance);
            TypedValue typedValue = new TypedValue();
            boolean value = typedArrayObtainStyledAttributes.getValue(R.styleable.TextAppearance_android_textSize, typedValue);
            // The array is recycled before the value is examined; the filled TypedValue stays
            // usable.
            typedArrayObtainStyledAttributes.recycle();
            if (value) {
                // Example: 14sp at density 2.0 gives round(28.0) = 28 whatever the font scale;
                // other units go through complexToDimensionPixelSize.
                int complexUnit = typedValue.getComplexUnit();
                int data = typedValue.data;
                // Sizes in sp are converted with density only, ignoring the font scale.
                return complexUnit == TypedValue.COMPLEX_UNIT_SP ? Math.round(TypedValue.complexToFloat(data) * context.getResources().getDisplayMetrics().density) : TypedValue.complexToDimensionPixelSize(data, context.getResources().getDisplayMetrics());
            }
        }
        // Reached when textAppearance is 0 or the style has no textSize.
        return defaultValue;
    }

    public static boolean isLargeFontScale(@NonNull Context context) {
        return getFontScale(context) >= LARGE_FONT_SCALE;
    }

    public static boolean isExtraLargeFontScale(@NonNull Context context) {
        return getFontScale(context) >= EXTRA_LARGE_FONT_SCALE;
    }
}
