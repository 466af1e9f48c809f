/*
 * Converts values between pixels and the other Android dimension units using DisplayMetrics. Going
 * to pixels is left to TypedValue.applyDimension. Going from pixels back to another unit goes
 * through convertUnit, which on API 34 and above hands off to TypedValue.deriveDimension and on
 * older versions divides by density, scaledDensity or xdpi itself.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.DoNotInline;

import androidx.annotation.RequiresApi;
import android.annotation.SuppressLint;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DimensionUtils {
    /**
     * 1/25.4, the number of inches in a millimetre. INCH_PER_POINT below is 1/72, the number of
     * inches in a point.
     */
    public static final float INCH_PER_MM = 0.03937008f;
    public static final float INCH_PER_POINT = 0.013888889f;

    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public @interface LibraryRestricted {
    }

    public static float pxToDp(float f, @NonNull DisplayMetrics displayMetrics) {
        return convertUnit(1, f, displayMetrics);
    }

    public static float dpToPx(float f, @NonNull DisplayMetrics displayMetrics) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, displayMetrics);
    }

    @SuppressLint({"WrongConstant"})
    public static int getComplexUnitType(int i) {
        return i & 15;
    }

    /**
     * The unit codes follow TypedValue: 0 px, 1 dip, 2 sp, 3 pt, 4 in, 5 mm. For each of them, a
     * zero divisor returns 0 rather than dividing.
     */
    public static float convertUnit(int i, float f, @NonNull DisplayMetrics displayMetrics) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return DeriveDimensionApi34.deriveDimension(i, f, displayMetrics);
        }
        if (i == 0) {
            return f;
        }
        if (i == 1) {
            float f2 = displayMetrics.density;
            if (f2 == 0.0f) {
                return 0.0f;
            }
            return f / f2;
        }
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    if (i != 5) {
                        // An unknown unit reports through Preconditions2.fail and then returns 0
                        // if that call returns.
                        Preconditions2.fail("Invalid unitToConvertTo " + i);
                        return 0.0f;
                    }
                    float f3 = displayMetrics.xdpi;
                    if (f3 == 0.0f) {
                        return 0.0f;
                    }
                    // Pixels become inches and then millimetres. For example, 320 px at an xdpi of
                    // 160 gives 2 in, which is about 50.8 mm.
                    return (f / f3) / INCH_PER_MM;
                }
                float f4 = displayMetrics.xdpi;
                if (f4 == 0.0f) {
                    return 0.0f;
                }
                return f / f4;
            }
            float f5 = displayMetrics.xdpi;
            if (f5 == 0.0f) {
                return 0.0f;
            }
            // With the same 320 px at an xdpi of 160, this gives 2 in / (1/72) = 144 pt.
            return (f / f5) / INCH_PER_POINT;
        }
        float f6 = displayMetrics.scaledDensity;
        if (f6 == 0.0f) {
            return 0.0f;
        }
        // Converting to sp uses scaledDensity, so the user's font scale affects the result, unlike
        // the dip branch.
        return f / f6;
    }

    public static float spToPx(float f, @NonNull DisplayMetrics displayMetrics) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, f, displayMetrics);
    }

    public static float pxToSp(float f, @NonNull DisplayMetrics displayMetrics) {
        return convertUnit(2, f, displayMetrics);
    }

    @RequiresApi(34)
    public static class DeriveDimensionApi34 {
        @DoNotInline
        public static float deriveDimension(int i, float f, DisplayMetrics displayMetrics) {
            return TypedValue.deriveDimension(i, f, displayMetrics);
        }
    }
}
