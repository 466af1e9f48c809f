/*
 * Reads a locale's script code through ICU. Api24Impl and Api21Impl wrap direct ULocale and Locale
 * calls marked @DoNotInline, so these API-level calls are not inlined into their callers.
 * getScript2 chains forLocale, addLikelySubtags and getScript. The two Compat methods instead
 * invoke static methods held in the sGetScriptMethod and sAddLikelySubtagsMethod fields, and they
 * return null until those fields are set.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.DoNotInline;
import android.annotation.SuppressLint;
import android.icu.util.ULocale;
import android.util.Log;

import androidx.annotation.RequiresApi;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public final class ICULocaleCompat {
    public static final String TAG = "ICUCompat";

    @RequiresApi(24)
    public static class Api24Impl {

        @DoNotInline
        public static ULocale addLikelySubtags(Object locale) {
            return ULocale.addLikelySubtags((ULocale) locale);
        }

        @DoNotInline
        public static ULocale forLocale(Locale locale) {
            return ULocale.forLocale(locale);
        }

        @DoNotInline
        public static String getScript4(Object uLocale) {
            return ((ULocale) uLocale).getScript();
        }

    }


    @RequiresApi(21)
    public static class Api21Impl {

        @DoNotInline
        public static String getScript3(Locale locale) {
            return locale.getScript();
        }
    }


    /**
     * Reflective targets invoked with a null receiver, so they must be static methods taking one
     * String; each Compat method falls back to null while its field is null.
     */
    public static Method sAddLikelySubtagsMethod;
    public static Method sGetScriptMethod;


    @SuppressLint("BanUncheckedReflection")
    public static String getScriptCompat(Locale locale) {
        // The fallback result is null when no script code can be obtained.
        String str = locale.toString();
        try {
            Method method = sGetScriptMethod;
            if (method != null) {
                return (String) method.invoke(null, str);
            }
        } catch (IllegalAccessException e) {
            Log.w(TAG, e);
        } catch (InvocationTargetException e2) {
            Log.w(TAG, e2);
        }



        return null;
    }

    @SuppressLint("BanUncheckedReflection")
    public static String addLikelySubtagsCompat(String str) {
        try {
            Method method = sAddLikelySubtagsMethod;
            if (method != null) {
                // Only the two caught exceptions are logged; anything else invoke throws, such as
                // an argument mismatch, reaches the caller.
                return (String) method.invoke(null, str);
            }
        } catch (IllegalAccessException e) {
            Log.w(TAG, e);
        } catch (InvocationTargetException e2) {
            Log.w(TAG, e2);
        }
        return null;
    }

    @Nullable
    public static String getScript2(@NonNull Locale locale) {
        return ULocale.addLikelySubtags(ULocale.forLocale(locale)).getScript();
    }


}
