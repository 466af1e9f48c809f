/*
 * Wraps one SharedPreferences file, named "PreferenceUtils" and opened through PrefUtils, with
 * typed get, set, has, remove and clear helpers. Each call resolves the store again, using the
 * application from ServiceLocator when there is one and the passed context otherwise. Methods with
 * an alternate flag route true through getPrefsAlt and false through getPrefs. User methods prefix
 * the key with UserKeyProvider.getUserKey() via BaseCoreStringUtils.concatStrings, so per-user
 * entries live in the same file as plain ones. All writes go through Editor.apply, which updates
 * the in-memory values at once and persists in the background.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.doraemon.utils.PrefUtils;

import java.util.Set;

import unnamed.ServiceLocator;
import unnamed.UserKeyProvider;

/**
 * 定义常用的工具帮助类
 */
public class PreferenceUtils {

    /**
     * Same text as the file name that getPrefs and getPrefsAlt pass as a literal rather than
     * through this constant.
     */
    public static final String PREF_TAG = "PreferenceUtils";

    /**
     * The application context is preferred so every caller reaches the same file whatever Context
     * it passes; the passed context is used only while ServiceLocator reports no application.
     */
    public static SharedPreferences getPrefs(Context context) {
        Context target = context;
        if (ServiceLocator.getInstance().getApplication() != null) {
            target = ServiceLocator.getInstance().getApplication();
        }

        return PrefUtils.getSharedPreferences(target, "PreferenceUtils");
    }

    /**
     * Same context resolution as getPrefs, with alternate forwarded to PrefUtils; the flag-taking
     * helpers in this class call it only with true and use getPrefs for false.
     */
    public static SharedPreferences getPrefsAlt(Context context, boolean alternate) {
        Context target = context;
        if (ServiceLocator.getInstance().getApplication() != null) {
            target = ServiceLocator.getInstance().getApplication();
        }

        return PrefUtils.getSharedPreferences(target, "PreferenceUtils", alternate);
    }

    /**
     * True when the key exists with any value type, even one different from what a later getter
     * expects.
     */
    public static boolean hasPreference(Context context, String key) {
        return getPrefs(context).contains(key);
    }

    /**
     * The flag picks the store: true uses getPrefsAlt, false uses getPrefs.
     */
    public static boolean hasPreferenceAlt(Context context, String key, boolean alternate) {
        return (alternate ? getPrefsAlt(context, true) : getPrefs(context)).contains(key);
    }

    /**
     * Removes every key in the plain store, including the user-prefixed keys of all users, not
     * only the current one.
     */
    public static void clearPreferences(Context context) {
        getPrefs(context).edit().clear().apply();
    }
    /**
     * Removing an absent key changes nothing; because apply updates memory first, a read right
     * after already misses the key.
     */
    public static void removePreference(Context context, String key) {
        getPrefs(context).edit().remove(key).apply();
    }

    /**
     * Only the store the flag selects loses the key; the same key in the other store stays.
     */
    public static void removePreferenceAlt(Context context, String key, boolean alternate) {
        (alternate ? getPrefsAlt(context, true) : getPrefs(context)).edit().remove(key).apply();
    }

    /**
     * Clears the whole store the flag selects, including every user-prefixed key in it; the other
     * store keeps its entries.
     */
    public static void clearPreferenceAlt(Context context, boolean alternate) {
        (alternate ? getPrefsAlt(context, true) : getPrefs(context)).edit().clear().apply();
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBooleanWithDefault(context, key, false);
    }

    /**
     * A key stored under another type makes SharedPreferences throw ClassCastException rather than
     * return defaultValue; the same holds for every typed getter here.
     */
    public static boolean getBooleanWithDefault(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static boolean getBooleanWithDefaultAlt(Context context, String key, boolean defaultValue, boolean alternate) {
        return (alternate ? getPrefsAlt(context, true) : getPrefs(context)).getBoolean(key, defaultValue);
    }

    /**
     * A missing key reads as 0.0F.
     */
    public static float getFloat(Context context, String key) {
        return getFloatWithDefault(context, key, 0.0F);
    }

    public static float getFloatWithDefault(Context context, String key, float defaultValue) {
        return getPrefs(context).getFloat(key, defaultValue);
    }

    public static float getFloatWithDefaultAlt(Context context, String key, float defaultValue, boolean alternate) {
        return (alternate ? getPrefsAlt(context, true) : getPrefs(context)).getFloat(key, defaultValue);
    }

    /**
     * Delegates with default 0.0F; alternate picks the store as in getFloatWithDefaultAlt.
     */
    public static float getFloatAlt(Context context, String key, boolean alternate) {
        return getFloatWithDefaultAlt(context, key, 0.0F, alternate);
    }

    /**
     * Reads with default 0 directly rather than through getIntWithDefault; the result is the same.
     */
    public static int getInt(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    /**
     * defaultValue is unboxed when the call is made, so a null default throws NullPointerException
     * even when the key exists.
     */
    public static int getIntWithDefault(Context context, String key, Integer defaultValue) {
        return getPrefs(context).getInt(key, defaultValue.intValue());
    }

    /**
     * Same unboxing rule as getIntWithDefault; getIntAlt and getUserIntAlt pass boxed non-null
     * values.
     */
    public static int getIntWithDefaultAlt(Context context, String key, Integer defaultValue, boolean alternate) {
        return (alternate ? getPrefsAlt(context, true) : getPrefs(context)).getInt(key, defaultValue.intValue());
    }

    public static int getIntAlt(Context context, String key, boolean alternate) {
        return getIntWithDefaultAlt(context, key, 0, alternate);
    }

    /**
     * A missing key reads as 0L.
     */
    public static long getLong(Context context, String key) {
        return getLongWithDefault(context, key, 0L);
    }

    public static long getLongWithDefault(Context context, String key, long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    public static long getLongWithDefaultAlt(Context context, String key, long defaultValue, boolean alternate) {
        return (alternate ? getPrefsAlt(context, true) : getPrefs(context)).getLong(key, defaultValue);
    }

    public static long getLongAlt(Context context, String key, boolean alternate) {
        return getLongWithDefaultAlt(context, key, 0L, alternate);
    }

    /**
     * A missing key reads as the empty string, so an absent value and a stored empty string look
     * the same to callers.
     */
    public static String getString(Context context, String key) {
        return getStringWithDefault(context, key, "");
    }

    /**
     * defaultValue is returned as given when the key is absent, null included.
     */
    public static String getStringWithDefault(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static String getStringWithDefaultAlt(Context context, String key, String defaultValue, boolean alternate) {
        return (alternate ? getPrefsAlt(context, true) : getPrefs(context)).getString(key, defaultValue);
    }

    public static String getStringAlt(Context context, String key, boolean alternate) {
        return getStringWithDefaultAlt(context, key, "", alternate);
    }

    /**
     * Returns the set SharedPreferences holds; under the SharedPreferences contract callers copy
     * it before changing it.
     */
    public static Set<String> getStringSet(Context context, String key, Set<String> defaultValue) {
        return getPrefs(context).getStringSet(key, defaultValue);
    }

    public static Set<String> getStringSetAlt(Context context, String key, Set<String> defaultValue, boolean alternate) {
        return (alternate ? getPrefsAlt(context, true) : getPrefs(context)).getStringSet(key, defaultValue);
    }

    /**
     * The stored key is the current user key joined with key, so the same key under two user keys
     * maps to two entries; the application from ServiceLocator serves as context.
     */
    public static boolean getUserBoolean(String key, boolean defaultValue) {
        return getBooleanWithDefault(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), defaultValue);
    }

    public static boolean getUserBooleanAlt(String key, boolean defaultValue, boolean alternate) {
        return getBooleanWithDefaultAlt(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), defaultValue, alternate);
    }

    /**
     * A missing key reads as true, the opposite of getBoolean and getUserBoolean's usual false.
     */
    public static boolean getUserBooleanTrue(String key) {
        return getBooleanWithDefault(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), true);
    }

    /**
     * A missing key reads as 0.0F.
     */
    public static float getUserFloat(String key) {
        return getFloatWithDefault(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), 0.0F);
    }

    public static float getUserFloatAlt(String key, float defaultValue, boolean alternate) {
        return getFloatWithDefaultAlt(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), defaultValue, alternate);
    }

    /**
     * Same as getUserFloatAlt with default 0.0F.
     */
    public static float getUserFloatAltDefault(String key, boolean alternate) {
        return getFloatWithDefaultAlt(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), 0.0F, alternate);
    }

    public static float getUserFloatWithDefault(String key, float defaultValue) {
        return getFloatWithDefault(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), defaultValue);
    }

    /**
     * Reads from getPrefs directly, so unlike getUserIntAlt it never reaches the alternate store;
     * a missing key reads as defaultValue.
     */
    public static int getUserInt(String key, int defaultValue) {
        return getPrefs(ServiceLocator.getInstance().getApplication()).getInt(BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), defaultValue);
    }

    /**
     * defaultValue is boxed here and unboxed inside getIntWithDefaultAlt, so the null rule of that
     * method cannot trigger.
     */
    public static int getUserIntAlt(String key, int defaultValue, boolean alternate) {
        return getIntWithDefaultAlt(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), Integer.valueOf(defaultValue), alternate);
    }

    /**
     * A missing key reads as 0L.
     */
    public static long getUserLong(String key) {
        return getLongWithDefault(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), 0L);
    }

    public static long getUserLongAlt(String key, long defaultValue, boolean alternate) {
        return getLongWithDefaultAlt(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), defaultValue, alternate);
    }

    /**
     * Same as getUserLongAlt with default 0L.
     */
    public static long getUserLongAltDefault(String key, boolean alternate) {
        return getLongWithDefaultAlt(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), 0L, alternate);
    }

    public static long getUserLongWithDefault(String key, long defaultValue) {
        return getLongWithDefault(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), defaultValue);
    }

    /**
     * A missing key reads as the empty string.
     */
    public static String getUserString(String key) {
        return getStringWithDefault(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), "");
    }

    public static String getUserStringAlt(String key, String defaultValue, boolean alternate) {
        return getStringWithDefaultAlt(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), defaultValue, alternate);
    }

    /**
     * Same as getUserStringAlt with an empty-string default.
     */
    public static String getUserStringAltDefault(String key, boolean alternate) {
        return getStringWithDefaultAlt(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), "", alternate);
    }

    public static String getUserStringWithDefault(String key, String defaultValue) {
        return getStringWithDefault(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), defaultValue);
    }

    /**
     * Returns the set stored under the current user's key in the plain store, or defaultValue when
     * absent.
     */
    public static Set<String> getUserStringSet(String key, Set<String> defaultValue) {
        return getStringSet(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), defaultValue);
    }

    public static Set<String> getUserStringSetAlt(String key, Set<String> defaultValue, boolean alternate) {
        return getStringSetAlt(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), defaultValue, alternate);
    }

    /**
     * Removes only the current user's entry from the plain store; entries under other user keys
     * stay.
     */
    public static void removeUserPreference(String key) {
        removePreference(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key));
    }

    /**
     * Same as removeUserPreference, with alternate picking the store.
     */
    public static void removeUserPreferenceAlt(String key, boolean alternate) {
        removePreferenceAlt(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), alternate);
    }

    /**
     * apply returns before the value reaches disk, yet a later read in this process already sees
     * it; each setter below uses this pattern.
     */
    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Writes only to the store the flag selects; the same key in the other store keeps its old
     * value.
     */
    public static void setBooleanAlt(Context context, String key, boolean value, boolean alternate) {
        SharedPreferences.Editor editor = (alternate ? getPrefsAlt(context, true) : getPrefs(context)).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void setFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static void setFloatAlt(Context context, String key, float value, boolean alternate) {
        SharedPreferences.Editor editor = (alternate ? getPrefsAlt(context, true) : getPrefs(context)).edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * Overwrites any earlier value for key, whatever type it had.
     */
    public static void setInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void setIntAlt(Context context, String key, int value, boolean alternate) {
        SharedPreferences.Editor editor = (alternate ? getPrefsAlt(context, true) : getPrefs(context)).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void setLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void setLongAlt(Context context, String key, long value, boolean alternate) {
        SharedPreferences.Editor editor = (alternate ? getPrefsAlt(context, true) : getPrefs(context)).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Under SharedPreferences.Editor, putting a null value removes the key, so a later getString
     * returns the default.
     */
    public static void setString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void setStringAlt(Context context, String key, String value, boolean alternate) {
        SharedPreferences.Editor editor = (alternate ? getPrefsAlt(context, true) : getPrefs(context)).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * To change a stored set, write a new set here; editing the one getStringSet returned is not a
     * supported update under the SharedPreferences contract.
     */
    public static void setStringSet(Context context, String key, Set<String> value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    public static void setStringSetAlt(Context context, String key, Set<String> value, boolean alternate) {
        SharedPreferences.Editor editor = (alternate ? getPrefsAlt(context, true) : getPrefs(context)).edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    /**
     * The user prefix is computed on every call, so the entry follows the user key at write time
     * and a read made after that key changes will not find it.
     */
    public static void setUserBoolean(String key, boolean value) {
        setBoolean(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), value);
    }

    public static void setUserBooleanAlt(String key, boolean value, boolean alternate) {
        setBooleanAlt(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), value, alternate);
    }

    public static void setUserFloat(String key, float value) {
        setFloat(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), value);
    }

    public static void setUserFloatAlt(String key, float value, boolean alternate) {
        setFloatAlt(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), value, alternate);
    }

    /**
     * Stores under the current user's key in the plain store; getUserInt reads it back.
     */
    public static void setUserInt(String key, int value) {
        setInt(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), value);
    }

    public static void setUserIntAlt(String key, int value, boolean alternate) {
        setIntAlt(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), value, alternate);
    }

    public static void setUserLong(String key, long value) {
        setLong(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), value);
    }

    public static void setUserLongAlt(String key, long value, boolean alternate) {
        setLongAlt(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), value, alternate);
    }

    /**
     * Stores under the current user's key; getUserString reads it back with an empty-string
     * default.
     */
    public static void setUserString(String key, String value) {
        setString(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), value);
    }

    public static void setUserStringAlt(String key, String value, boolean alternate) {
        setStringAlt(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), value, alternate);
    }

    public static void setUserStringSet(String key, Set<String> value) {
        setStringSet(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), value);
    }

    /**
     * Writes the set under the current user's key in the store the flag selects.
     */
    public static void setUserStringSetAlt(String key, Set<String> value, boolean alternate) {
        setStringSetAlt(ServiceLocator.getInstance().getApplication(), BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), value, alternate);
    }

    /**
     * Uses the passed context, but getPrefs still prefers the application when ServiceLocator has
     * one.
     */
    public static boolean hasUserPreference(Context context, String key) {
        return hasPreference(context, BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key));
    }

    /**
     * The flag picks the store as in hasPreferenceAlt.
     */
    public static boolean hasUserPreferenceAlt(Context context, String key, boolean alternate) {
        return hasPreferenceAlt(context, BaseCoreStringUtils.concatStrings(UserKeyProvider.getUserKey(), key), alternate);
    }


}
