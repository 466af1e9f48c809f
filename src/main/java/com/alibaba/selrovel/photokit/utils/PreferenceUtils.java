package com.alibaba.selrovel.photokit.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every accessor uses one private-mode file named "PreferenceUtils", so keys are shared by all
 * callers.
 */
public class PreferenceUtils {

    public static final String PREFS_NAME = "PreferenceUtils";

    /**
     * 是否存在 key
     */
    public static boolean hasKey(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).contains(key);
    }

    /**
     * 获取 boolean 值. 当 key 不存在时, 默认值为 {@link Boolean#FALSE}
     */
    public static boolean getBoolean(Context context, String key) {
        return getBooleanOrDefault(context, key, false);
    }

    /**
     * 获取 boolean 值. 当 key 不存在时, 返回指定的默认值
     */
    public static boolean getBooleanOrDefault(Context context, String key, boolean defaultValue) {
        // Reading a key stored as another type throws ClassCastException.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /**
     * 获取 float 值. 当 key 不存在时, 默认值为 0
     */
    public static float getFloat(Context context, String key) {
        return getFloatOrDefault(context, key, 0f);
    }

    /**
     * 获取 float 值. 当 key 不存在时, 返回指定的默认值
     */
    public static float getFloatOrDefault(Context context, String key, float defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getFloat(key, defaultValue);
    }

    /**
     * 获取 int 值. 当 key 不存在时, 默认值为 0
     */
    public static int getInt(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * 获取 int 值. 当 key 不存在时, 返回指定的默认值
     */
    public static int getIntOrDefault(Context context, String key, Integer defaultValue) {
        // The Integer default is unboxed, so passing null throws NullPointerException.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    /**
     * 获取 long 值. 当 key 不存在时, 默认值为 0
     */
    public static long getLong(Context context, String key) {
        return getLongOrDefault(context, key, 0);
    }

    /**
     * 获取 long 值. 当 key 不存在时, 返回指定的默认值
     */
    public static long getLongOrDefault(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    /**
     * 获取 String 值. 当 key 不存在时, 默认值为空字符串
     */
    public static String getString(Context context, String key) {
        // A missing key and a stored "" look alike here. Use hasKey to tell them apart.
        return getStringOrDefault(context, key, "");
    }

    /**
     * 获取 String 值. 当 key 不存在时, 返回指定的默认值
     */
    public static String getStringOrDefault(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * 移除所有的 key
     */
    public static void clearAll(Context context) {
        // Removes every key in the shared file, not just this caller's. apply() updates memory at
        // once and writes to disk asynchronously, with no result.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * 移除指定的 key
     */
    public static void removeKey(Context context, String key) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    /**
     * 存布尔值
     */
    public static void putBoolean(Context context, String key, boolean value) {
        // Each put opens its own editor, so several puts are separate writes, not one atomic
        // change.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 存数值
     */
    public static void putFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * 存数值
     */
    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 存数值
     */
    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * 存文本
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

}
