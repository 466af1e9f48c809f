/*
 * Returns a variant of a Typeface at a given weight and italic setting. Variants are memoised per
 * native typeface handle, which is read by reflection from Typeface's native_instance field. When
 * that field cannot be opened, every lookup returns null. On a miss, it first asks the
 * TypefaceProvider for the font family and builds the weighted style from it. If that yields
 * nothing, it falls back to Typeface.create with a bold or italic style, and either result is
 * cached under the lock.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.GuardedBy;
import androidx.annotation.RestrictTo;
import androidx.collection.LongSparseArray;
import androidx.core.content.res.FontResourcesParserCompat;

import java.lang.reflect.Field;
import org.jetbrains.annotations.Nullable;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class TypefaceWeightHelper {
    public static final String TAG = "WeightTypeface";
    public static final String NATIVE_INSTANCE_FIELD = "native_instance";
    /**
     * Null when the reflective lookup in the static block failed; isSupported() tests exactly
     * this.
     */
    public static final Field nativeInstanceField;
    /**
     * The outer key is the native handle and the inner key is weight<<1|italic. Nothing in this
     * class removes entries.
     */
    @GuardedBy("sWeightCacheLock")
    public static final LongSparseArray<SparseArray<Typeface>> cache;
    public static final Object cacheLock;

    static {
        Field field;
        String key = "native_instance";
        try {
            field = Typeface.class.getDeclaredField(key);
            field.setAccessible(true);
        } catch (Exception e) {
            Log.e(TAG, e.getClass().getName(), e);
            field = null;
        }
        nativeInstanceField = field;
        cache = new LongSparseArray<>(3);
        cacheLock = new Object();
    }

    @Nullable
    public static Typeface getWeightTypeface(@NonNull TypefaceProvider provider, @NonNull Context context, @NonNull Typeface typeface, int weight, boolean italic) {
        Typeface result;
        if (!isSupported()) {
            return null;
        }
        // weight in the upper bits, italic flag in the lowest bit
        int key = weight << 1 | (italic? 1:0);

        synchronized (cacheLock) {
            // Reading the handle, looking up the cache and creating the variant all happen under
            // cacheLock, so concurrent callers with the same key get one cached object. For
            // example, weight 700 italic gives key 1401, and upright gives 1400.
            long nativeInstance = getNativeInstance(typeface);
            LongSparseArray<SparseArray<Typeface>> longSparseArray = cache;
            SparseArray<Typeface> sparseArray = longSparseArray.get(nativeInstance);
            // A handle seen for the first time gets a fresh inner array and skips the lookup. The
            // result put below lands in that array.
            if (sparseArray == null) {
                cache.n(nativeInstance, (sparseArray = new SparseArray<>(4)));
            } else {
                Typeface cached = sparseArray.get(key);
                if (cached != null) {
                    return cached;
                }
            }

            result = createTypefaceFromProvider(provider, context, typeface, weight, italic);
            if (result == null) {
                result = createFallbackTypeface(typeface, weight, italic);
            }
            sparseArray.put(key, result);
        }
        return result;
    }

    @Nullable
    public static Typeface createTypefaceFromProvider(@NonNull TypefaceProvider provider,
            @NonNull Context context, @NonNull Typeface typeface, int weight, boolean italic) {
        FontResourcesParserCompat.FontFamilyFilesResourceEntry mint = provider.getFontFamily(typeface);
        if (mint == null) {
            return null;
        }

        return provider.createWeightStyle(context, mint, context.getResources(), weight, italic);
    }

    /**
     * Needs isSupported() first, since the field is null otherwise. An access failure goes to
     * Errors.rethrow, and 0 is returned only if that call returns.
     */
    public static long getNativeInstance(@NonNull Typeface typeface) {
        try {
            Number number = (Number) nativeInstanceField.get(typeface);
            return number.longValue();
        } catch (IllegalAccessException e) {
            Errors.rethrow(e);
            return 0;
        }
    }

    public static boolean isSupported() {
        return nativeInstanceField != null;
    }

    public static Typeface createFallbackTypeface(Typeface base, int weight, boolean italic) {
        int style;
        boolean bold;
        // Weights of 600 and up count as bold. So 600 upright gives BOLD, 400 italic gives ITALIC,
        // 700 italic gives BOLD_ITALIC and 400 upright gives NORMAL.
        bold = (weight >= 600);

        if (bold || italic) {
            if (bold) {
                style = 1; /* BOLD */
            } else style = 2; /* ITALIC */
            if (italic) {
                switch (style) {

                    case Typeface.BOLD:
                        style = Typeface.BOLD_ITALIC;
                        break;

                    case Typeface.ITALIC:
                        style = Typeface.ITALIC;
                        break;
                    default:
                        style = Typeface.BOLD_ITALIC;
                }
            }
        } else {
            style = Typeface.NORMAL;
        }

        return Typeface.create(base, style);
    }
}
