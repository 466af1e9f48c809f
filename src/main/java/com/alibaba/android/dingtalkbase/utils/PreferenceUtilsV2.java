/*
 * Static helpers that read, write, remove and clear values in Android SharedPreferences files,
 * picking the file by name and falling back to the file "PreferenceUtils" when the name is null or
 * empty. Every accessor gets its file through one of the two getSharedPreferences methods. These
 * take the application Context from ServiceLocator3 and, only when that is null, from the weak
 * reference stored by setContext, then ask PrefUtils for the file. Overloads with a multiProcess
 * flag send true to the three-argument PrefUtils call and false to the plain two-argument one. The
 * Prefixed variants pass each key through buildKey and then reuse the plain accessors, so prefixed
 * and unprefixed entries sit side by side in the same file.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.doraemon.utils.PrefUtils;

import java.lang.ref.WeakReference;
import java.util.Set;

import unnamed.PreferenceKeyPrefix;
import unnamed.ServiceLocator3;

public class PreferenceUtilsV2 {
    /**
     * A file name callers can pass as name; no method here picks it on its own.
     */
    public static final String appStartPreferenceName = "PreferenceForAppStart";
    /**
     * The file used whenever name is null or empty: getInt("", "k") and getInt(null, "k") both
     * read here because TextUtils.isEmpty is true for both.
     */
    public static final String defaultPreferenceName = "PreferenceUtils";

    /**
     * Fallback Context set by setContext; being weak, it can be cleared once that Context is
     * collected, after which get() yields null.
     */
    public static WeakReference<Context> contextRef;

    /**
     * Same file as getSharedPreferences with a null name, opened without a multi-process flag.
     */
    public static SharedPreferences getDefaultSharedPreferences() {
        return getSharedPreferences((String)null);
    }

    /**
     * The Context is resolved afresh on each call, so one that becomes available later is picked
     * up; the locator's application wins over contextRef whenever it is non-null.
     */
    public static SharedPreferences getSharedPreferences(String name) {
        if (TextUtils.isEmpty(name)) {
            name = defaultPreferenceName;
        }
        Context appContext = ServiceLocator3.getInstance().getApplication();
        // contextRef is consulted only when the locator has no application and setContext has been
        // called; otherwise appContext stays null and is passed to PrefUtils as is.
        if (appContext == null && contextRef != null) {
            appContext = contextRef.get();
        }
        return PrefUtils.getSharedPreferences(appContext, name);
    }

    public static SharedPreferences getDefaultSharedPreferences(boolean multiProcess) {
        return getSharedPreferences(null, multiProcess);
    }

    /**
     * The accessor overloads below call this only with true; getDefaultSharedPreferences(boolean)
     * is the one path that can pass false straight through.
     */
    public static SharedPreferences getSharedPreferences(String name, boolean multiProcess) {
        if (TextUtils.isEmpty(name)) {
            name = defaultPreferenceName;
        }
        Context appContext = ServiceLocator3.getInstance().getApplication();
        if (appContext == null && contextRef != null) {
            appContext = contextRef.get();
        }
        return PrefUtils.getSharedPreferences(appContext, name, multiProcess);
    }

    public static void setContext(Context context) {
        // Replaces any earlier reference; this class never holds the Context strongly, so the
        // caller must keep it alive for the fallback to work.
        contextRef = new WeakReference<>(context);
    }

    // Keys of the "prefixed" accessors are stored with this prefix in front
    public static String buildKey(String key) {
        // PreferenceKeyPrefix.get() is called each time, so a prefixed entry is found only while
        // the prefix equals the one in use when it was written.
        return StringUtils.concat(PreferenceKeyPrefix.get(), key);
    }

    /**
     * A missing key yields the empty string rather than null, because "" is passed on as the
     * default.
     */
    public static String getString(String key) {
        return getString(null, key, "");
    }

    /**
     * Unlike the two-String getInt, getLong, getFloat and getBoolean overloads, which take (name,
     * key), this one takes (key, defValue) and reads the default file.
     */
    public static String getString(String key, String defValue) {
        return getSharedPreferences(null).getString(key, defValue);
    }

    /**
     * Reading a key stored with another type makes SharedPreferences throw ClassCastException, and
     * nothing here catches it.
     */
    public static String getString(String name, String key, String defValue) {
        return getSharedPreferences(name).getString(key, defValue);
    }

    /**
     * multiProcess false goes through getSharedPreferences(name), not getSharedPreferences(name,
     * false), so the flag reaches PrefUtils only when it is true.
     */
    public static String getString(String name, String key, String defValue, boolean multiProcess) {
        return (multiProcess ? getSharedPreferences(name, true) : getSharedPreferences(name)).getString(key, defValue);
    }

    public static String getString(String key, String defValue, boolean multiProcess) {
        return (multiProcess ? getSharedPreferences(null, true) : getSharedPreferences(null)).getString(key, defValue);
    }

    /**
     * Reads the default file; a missing key returns "".
     */
    public static String getString(String key, boolean multiProcess) {
        return getString(null, key, "", multiProcess);
    }

    /**
     * An absent key reads as 0, which cannot be told apart from a stored 0 without calling
     * contains first.
     */
    public static int getInt(String key) {
        return getInt(null, key, 0);
    }

    public static int getInt(String key, int defValue) {
        return getInt(null, key, defValue);
    }

    public static int getInt(String key, int defValue, boolean multiProcess) {
        return getInt(null, key, defValue, multiProcess);
    }

    /**
     * Two Strings mean (name, key) here; compare getString(key, defValue).
     */
    public static int getInt(String name, String key) {
        return getInt(name, key, 0);
    }

    public static int getInt(String name, String key, int defValue) {
        return getSharedPreferences(name).getInt(key, defValue);
    }

    public static int getInt(String name, String key, int defValue, boolean multiProcess) {
        return (multiProcess ? getSharedPreferences(name, true) : getSharedPreferences(name)).getInt(key, defValue);
    }

    /**
     * Overload choice matters: getInt("f", "k", true) lands here with default 0, while getInt("k",
     * 5, true) lands on the (key, defValue, multiProcess) form and reads the default file.
     */
    public static int getInt(String name, String key, boolean multiProcess) {
        return getInt(name, key, 0, multiProcess);
    }

    public static int getInt(String key, boolean multiProcess) {
        return getInt(null, key, 0, multiProcess);
    }

    /**
     * A missing key reads as 0L from the default file.
     */
    public static long getLong(String key) {
        return getLong(null, key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return getLong(null, key, defValue);
    }

    public static long getLong(String key, long defValue, boolean multiProcess) {
        return getLong(null, key, defValue, multiProcess);
    }

    public static long getLong(String name, String key) {
        return getLong(name, key, 0L);
    }

    /**
     * Same ClassCastException rule as getString: a key saved with putInt must be read with getInt,
     * since SharedPreferences does not widen a stored int to long.
     */
    public static long getLong(String name, String key, long defValue) {
        return getSharedPreferences(name).getLong(key, defValue);
    }

    public static long getLong(String name, String key, long defValue, boolean multiProcess) {
        return (multiProcess ? getSharedPreferences(name, true) : getSharedPreferences(name)).getLong(key, defValue);
    }

    public static long getLong(String name, String key, boolean multiProcess) {
        return getLong(name, key, 0L, multiProcess);
    }

    public static long getLong(String key, boolean multiProcess) {
        return getLong(null, key, 0L, multiProcess);
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(String key) {
        return getBoolean(null, key, false);
    }

    public static boolean getBoolean(String name, String key) {
        return getBoolean(name, key, false);
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        return getSharedPreferences(name).getBoolean(key, defValue);
    }

    public static boolean getBoolean(String name, String key, boolean defValue, boolean multiProcess) {
        return (multiProcess ? getSharedPreferences(name, true) : getSharedPreferences(name)).getBoolean(key, defValue);
    }

    /**
     * The (key, defValue) form; with a String second argument the (name, key) form above is chosen
     * instead.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean(null, key, defValue);
    }

    public static float getFloat(String key) {
        return getFloat(null, key, 0.0F);
    }

    /**
     * The int default is widened to float, so defValue 3 yields 3.0f when the key is absent.
     */
    public static float getFloat(String key, int defValue) {
        return getFloat(null, key, defValue);
    }

    public static float getFloat(String key, int defValue, boolean multiProcess) {
        return getFloat(null, key, defValue, multiProcess);
    }

    /**
     * Two String arguments select this (name, key) form, not the int-default one above.
     */
    public static float getFloat(String name, String key) {
        return getFloat(name, key, 0.0F);
    }

    public static float getFloat(String name, String key, float defValue) {
        return getSharedPreferences(name).getFloat(key, defValue);
    }

    public static float getFloat(String name, String key, float defValue, boolean multiProcess) {
        return (multiProcess ? getSharedPreferences(name, true) : getSharedPreferences(name)).getFloat(key, defValue);
    }

    public static float getFloat(String name, String key, boolean multiProcess) {
        return getFloat(name, key, 0.0F, multiProcess);
    }

    public static float getFloat(String key, boolean multiProcess) {
        return getFloat(null, key, 0.0F, multiProcess);
    }

    /**
     * Android documents that the returned set must not be modified; copy it, change the copy and
     * write it back with putStringSet.
     */
    public static Set<String> getStringSet(String key, Set<String> defValue) {
        return getSharedPreferences(null).getStringSet(key, defValue);
    }

    public static Set<String> getStringSet(String key, Set<String> defValue, boolean multiProcess) {
        return (multiProcess ? getSharedPreferences(null, true) : getSharedPreferences(null)).getStringSet(key, defValue);
    }

    /**
     * True even when the stored value has a type other than the one a later getter expects.
     */
    public static boolean contains(String key) {
        return contains(null, key);
    }

    /**
     * Checks only the exact key; an entry written by a putPrefixed method is found through
     * containsPrefixed instead.
     */
    public static boolean contains(String name, String key) {
        return getSharedPreferences(name).contains(key);
    }

    public static boolean contains(String name, String key, boolean multiProcess) {
        return (multiProcess ? getSharedPreferences(name, true) : getSharedPreferences(name)).contains(key);
    }

    public static boolean contains(String key, boolean multiProcess) {
        return contains(null, key, multiProcess);
    }

    /**
     * Empties the whole default file, prefixed and unprefixed entries alike.
     */
    public static void clear() {
        clear(null);
    }

    /**
     * Removes every key in the named file only; other files, including the default one when a name
     * is given, are left alone.
     */
    public static void clear(String name) {
        SharedPreferences.Editor editor = getSharedPreferences(name).edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Clears through the multi-process file object only when multiProcess is true; false takes the
     * same path as clear(name).
     */
    public static void clear(String name, boolean multiProcess) {
        SharedPreferences.Editor editor = (multiProcess ? getSharedPreferences(name, true) : getSharedPreferences(name)).edit();
        editor.clear();
        editor.apply();
    }

    public static void clear(boolean multiProcess) {
        clear(null, multiProcess);
    }

    /**
     * Same effect as clear(): both pass a null name and so empty the default file.
     */
    public static void clearDefault() {
        clear(null);
    }

    public static void clearDefault(boolean multiProcess) {
        clear(null, multiProcess);
    }

    /**
     * Removing a key that is not present leaves the file unchanged.
     */
    public static void removeKey(String key) {
        removeKey(null, key);
    }

    /**
     * The key is used exactly as given; a key written by a putPrefixed method needs
     * removePrefixed.
     */
    public static void removeKey(String name, String key) {
        SharedPreferences.Editor editor = getSharedPreferences(name).edit();
        editor.remove(key);
        editor.apply();
    }

    public static void removeKey(String name, String key, boolean multiProcess) {
        SharedPreferences.Editor editor = (multiProcess ? getSharedPreferences(name, true) : getSharedPreferences(name)).edit();
        editor.remove(key);
        editor.apply();
    }

    public static void removeKey(String key, boolean multiProcess) {
        removeKey(null, key, multiProcess);
    }

    /**
     * Each put opens its own Editor and calls apply(), so several puts in a row each schedule a
     * write instead of being batched into one.
     */
    public static void putBoolean(String name, String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(name).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putBoolean(String name, String key, boolean value, boolean multiProcess) {
        SharedPreferences.Editor editor = (multiProcess ? getSharedPreferences(name, true) : getSharedPreferences(name)).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(null, key, value);
    }

    public static void putBoolean(String key, boolean value, boolean multiProcess) {
        putBoolean(null, key, value, multiProcess);
    }

    public static void putFloat(String name, String key, float value) {
        SharedPreferences.Editor editor = getSharedPreferences(name).edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static void putFloat(String name, String key, float value, boolean multiProcess) {
        SharedPreferences.Editor editor = (multiProcess ? getSharedPreferences(name, true) : getSharedPreferences(name)).edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static void putFloat(String key, float value) {
        putFloat(null, key, value);
    }

    public static void putFloat(String key, float value, boolean multiProcess) {
        putFloat(null, key, value, multiProcess);
    }

    /**
     * Overwrites any existing value for key whatever its type, so the getter used to read it must
     * change with it.
     */
    public static void putInt(String name, String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(name).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putInt(String name, String key, int value, boolean multiProcess) {
        SharedPreferences.Editor editor = (multiProcess ? getSharedPreferences(name, true) : getSharedPreferences(name)).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putInt(String key, int value) {
        putInt(null, key, value);
    }

    public static void putInt(String key, int value, boolean multiProcess) {
        putInt(null, key, value, multiProcess);
    }

    public static void putLong(String name, String key, long value) {
        SharedPreferences.Editor editor = getSharedPreferences(name).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putLong(String name, String key, long value, boolean multiProcess) {
        SharedPreferences.Editor editor = (multiProcess ? getSharedPreferences(name, true) : getSharedPreferences(name)).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putLong(String key, long value) {
        putLong(null, key, value);
    }

    public static void putLong(String key, long value, boolean multiProcess) {
        putLong(null, key, value, multiProcess);
    }

    /**
     * Writes to the default file; per SharedPreferences.Editor, a null value acts like removing
     * the key.
     */
    public static void putString(String key, String value) {
        putString(null, key, value);
    }

    public static void putString(String name, String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences(name).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putString(String name, String key, String value, boolean multiProcess) {
        SharedPreferences.Editor editor = (multiProcess ? getSharedPreferences(name, true) : getSharedPreferences(name)).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putString(String key, String value, boolean multiProcess) {
        putString(null, key, value, multiProcess);
    }

    /**
     * Always writes to the default file, since no set method here takes a name.
     */
    public static void putStringSet(String key, Set<String> value) {
        SharedPreferences.Editor editor = getSharedPreferences(null).edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    public static void putStringSet(String key, Set<String> value, boolean multiProcess) {
        SharedPreferences.Editor editor = (multiProcess ? getSharedPreferences(null, true) : getSharedPreferences(null)).edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    /**
     * A missing prefixed key yields "".
     */
    public static String getPrefixedString(String key) {
        return getPrefixedString(null, key, "");
    }

    public static String getPrefixedString(String key, String defValue) {
        return getPrefixedString(null, key, defValue);
    }

    /**
     * The prefix is added before the name-based getString; if PreferenceKeyPrefix.get() returned
     * "u1_", the key "theme" would be read as "u1_theme" from the named file, or from the default
     * file when name is empty.
     */
    public static String getPrefixedString(String name, String key, String defValue) {
        return getString(name, buildKey(key), defValue);
    }

    public static String getPrefixedString(String name, String key, String defValue, boolean multiProcess) {
        return getString(name, buildKey(key), defValue, multiProcess);
    }

    public static String getPrefixedString(String key, String defValue, boolean multiProcess) {
        return getPrefixedString(null, key, defValue, multiProcess);
    }

    public static String getPrefixedString(String key, boolean multiProcess) {
        return getPrefixedString(null, key, "", multiProcess);
    }

    /**
     * A missing prefixed key reads as false.
     */
    public static boolean getPrefixedBoolean(String key) {
        return getPrefixedBoolean(null, key, false);
    }

    public static boolean getPrefixedBoolean(String name, String key) {
        return getPrefixedBoolean(name, key, false);
    }

    public static boolean getPrefixedBoolean(String name, String key, boolean defValue) {
        return getBoolean(name, buildKey(key), defValue);
    }

    public static boolean getPrefixedBoolean(String name, String key, boolean defValue, boolean multiProcess) {
        return getBoolean(name, buildKey(key), defValue, multiProcess);
    }

    /**
     * The (key, defValue) form on the default file.
     */
    public static boolean getPrefixedBoolean(String key, boolean defValue) {
        return getPrefixedBoolean(null, key, defValue);
    }

    public static float getPrefixedFloat(String key) {
        return getPrefixedFloat(null, key, 0.0F);
    }

    /**
     * Unlike getFloat(String, int), this default is already a float.
     */
    public static float getPrefixedFloat(String key, float defValue) {
        return getPrefixedFloat(null, key, defValue);
    }

    public static float getPrefixedFloat(String key, float defValue, boolean multiProcess) {
        return getPrefixedFloat(null, key, defValue, multiProcess);
    }

    public static float getPrefixedFloat(String name, String key) {
        return getPrefixedFloat(name, key, 0.0F);
    }

    public static float getPrefixedFloat(String name, String key, float defValue) {
        return getFloat(name, buildKey(key), defValue);
    }

    public static float getPrefixedFloat(String name, String key, float defValue, boolean multiProcess) {
        return getFloat(name, buildKey(key), defValue, multiProcess);
    }

    public static float getPrefixedFloat(String name, String key, boolean multiProcess) {
        return getPrefixedFloat(name, key, 0.0F, multiProcess);
    }

    public static float getPrefixedFloat(String key, boolean multiProcess) {
        return getPrefixedFloat(null, key, 0.0F, multiProcess);
    }

    public static int getPrefixedInt(String key) {
        return getPrefixedInt(null, key, 0);
    }

    public static int getPrefixedInt(String key, int defValue) {
        return getPrefixedInt(null, key, defValue);
    }

    public static int getPrefixedInt(String key, int defValue, boolean multiProcess) {
        return getPrefixedInt(null, key, defValue, multiProcess);
    }

    public static int getPrefixedInt(String name, String key) {
        return getPrefixedInt(name, key, 0);
    }

    /**
     * Every prefixed int read ends here, where buildKey runs before getInt.
     */
    public static int getPrefixedInt(String name, String key, int defValue) {
        return getInt(name, buildKey(key), defValue);
    }

    public static int getPrefixedInt(String name, String key, int defValue, boolean multiProcess) {
        return getInt(name, buildKey(key), defValue, multiProcess);
    }

    public static int getPrefixedInt(String name, String key, boolean multiProcess) {
        return getPrefixedInt(name, key, 0, multiProcess);
    }

    public static int getPrefixedInt(String key, boolean multiProcess) {
        return getPrefixedInt(null, key, 0, multiProcess);
    }

    public static long getPrefixedLong(String key) {
        return getPrefixedLong(null, key, 0L);
    }

    public static long getPrefixedLong(String key, long defValue) {
        return getPrefixedLong(null, key, defValue);
    }

    public static long getPrefixedLong(String key, long defValue, boolean multiProcess) {
        return getPrefixedLong(null, key, defValue, multiProcess);
    }

    public static long getPrefixedLong(String name, String key) {
        return getPrefixedLong(name, key, 0L);
    }

    /**
     * Every prefixed long read without the flag ends here, where buildKey runs before getLong.
     */
    public static long getPrefixedLong(String name, String key, long defValue) {
        return getLong(name, buildKey(key), defValue);
    }

    public static long getPrefixedLong(String name, String key, long defValue, boolean multiProcess) {
        return getLong(name, buildKey(key), defValue, multiProcess);
    }

    public static long getPrefixedLong(String name, String key, boolean multiProcess) {
        return getPrefixedLong(name, key, 0L, multiProcess);
    }

    public static long getPrefixedLong(String key, boolean multiProcess) {
        return getPrefixedLong(null, key, 0L, multiProcess);
    }

    /**
     * Reads the prefixed key from the default file only.
     */
    public static Set<String> getPrefixedStringSet(String key, Set<String> defValue) {
        return getStringSet(buildKey(key), defValue);
    }

    public static Set<String> getPrefixedStringSet(String key, Set<String> defValue, boolean multiProcess) {
        return getStringSet(buildKey(key), defValue, multiProcess);
    }

    public static boolean containsPrefixed(String key) {
        return containsPrefixed(null, key);
    }

    /**
     * A key written by a putPrefixed method is found here but not by contains(name, key) with the
     * raw key.
     */
    public static boolean containsPrefixed(String name, String key) {
        return contains(name, buildKey(key));
    }

    public static boolean containsPrefixed(String name, String key, boolean multiProcess) {
        return contains(name, buildKey(key), multiProcess);
    }

    public static boolean containsPrefixed(String key, boolean multiProcess) {
        return containsPrefixed(null, key, multiProcess);
    }

    public static void removePrefixed(String key) {
        removePrefixed(null, key);
    }

    /**
     * Removes only the prefixed entry; an unprefixed entry with the same key stays.
     */
    public static void removePrefixed(String name, String key) {
        removeKey(name, buildKey(key));
    }

    public static void removePrefixed(String name, String key, boolean multiProcess) {
        removeKey(name, buildKey(key), multiProcess);
    }

    public static void removePrefixed(String key, boolean multiProcess) {
        removePrefixed(null, key, multiProcess);
    }

    /**
     * Write side of getPrefixedBoolean: the stored key is buildKey(key), so reading it back needs
     * a prefixed getter while the prefix is unchanged.
     */
    public static void putPrefixedBoolean(String name, String key, boolean value) {
        putBoolean(name, buildKey(key), value);
    }

    public static void putPrefixedBoolean(String name, String key, boolean value, boolean multiProcess) {
        putBoolean(name, buildKey(key), value, multiProcess);
    }

    public static void putPrefixedBoolean(String key, boolean value) {
        putPrefixedBoolean(null, key, value);
    }

    public static void putPrefixedBoolean(String key, boolean value, boolean multiProcess) {
        putPrefixedBoolean(null, key, value, multiProcess);
    }

    public static void putPrefixedFloat(String key, float value) {
        putPrefixedFloat(null, key, value);
    }

    public static void putPrefixedFloat(String key, float value, boolean multiProcess) {
        putPrefixedFloat(null, key, value, multiProcess);
    }

    public static void putPrefixedFloat(String name, String key, float value) {
        putFloat(name, buildKey(key), value);
    }

    public static void putPrefixedFloat(String name, String key, float value, boolean multiProcess) {
        putFloat(name, buildKey(key), value, multiProcess);
    }

    public static void putPrefixedInt(String key, int value) {
        putPrefixedInt(null, key, value);
    }

    public static void putPrefixedInt(String key, int value, boolean multiProcess) {
        putPrefixedInt(null, key, value, multiProcess);
    }

    /**
     * Writes buildKey(key) into the named file, or into the default file when name is null or
     * empty.
     */
    public static void putPrefixedInt(String name, String key, int value) {
        putInt(name, buildKey(key), value);
    }

    public static void putPrefixedInt(String name, String key, int value, boolean multiProcess) {
        putInt(name, buildKey(key), value, multiProcess);
    }

    public static void putPrefixedLong(String key, long value) {
        putPrefixedLong(null, key, value);
    }

    public static void putPrefixedLong(String key, long value, boolean multiProcess) {
        putPrefixedLong(null, key, value, multiProcess);
    }

    public static void putPrefixedLong(String name, String key, long value) {
        putLong(name, buildKey(key), value);
    }

    public static void putPrefixedLong(String name, String key, long value, boolean multiProcess) {
        putLong(name, buildKey(key), value, multiProcess);
    }

    /**
     * A null name sends the write to the default file.
     */
    public static void putPrefixedString(String key, String value) {
        putPrefixedString(null, key, value);
    }

    public static void putPrefixedString(String name, String key, String value) {
        putString(name, buildKey(key), value);
    }

    public static void putPrefixedString(String name, String key, String value, boolean multiProcess) {
        putString(name, buildKey(key), value, multiProcess);
    }

    public static void putPrefixedString(String key, String value, boolean multiProcess) {
        putPrefixedString(null, key, value, multiProcess);
    }

    /**
     * Stores under the prefixed key in the default file; the set is handed to the Editor as is.
     */
    public static void putPrefixedStringSet(String key, Set<String> value) {
        putStringSet(buildKey(key), value);
    }

    public static void putPrefixedStringSet(String key, Set<String> value, boolean multiProcess) {
        putStringSet(buildKey(key), value, multiProcess);
    }
}
