/*
 * Keeps the original SharedPreferences as the source for every read while copying values into MMKV
 * as they are used. Each typed getter reads the original and, the first time isSpContains accepts
 * the key and value and the migrate manager has not yet marked the key, writes that value to mMMKV
 * and marks it. mMMKV is never read here, and contains asks only the original.
 */
package com.alibaba.doraemon.mmkv;

import android.content.SharedPreferences;

import com.dingtalk.nestwrap.mmkv.MMKVMigrateManager;

import java.util.Set;

import android.annotation.Nullable;

/**
 * 主进程的SharedPreferences自动迁移到MMKV的包装
 *
 */
public class MMKVMainSharedPreferences extends MMKVSharedPreferences {
    public MMKVMainSharedPreferences(MMKVMigrateManager migrateManager, SharedPreferences origSharedPreferences,
            String prefName) {
        super(migrateManager, origSharedPreferences, prefName);
    }

    @Override
    public boolean contains(String key) {
        return mOrigSharedPreferences.contains(key);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        boolean result = mOrigSharedPreferences.getBoolean(key, defValue);
        // isSpContains is checked before isMigrated, so a key it rejects stays unmarked and can
        // still be copied on a later read; once marked, later changes in the original are not
        // copied again, so the MMKV copy holds the value from the first accepted read.
        if (isSpContains(key, result, defValue) && !mMigrateManager.isMigrated(mPrefName, key)) {
            mMMKV.putBoolean(key, result);
            mMigrateManager.markKeyMigrated(mPrefName, key);
        }
        // The caller always gets the original's value, whether or not it was just copied.
        return result;
    }

    @Override
    public float getFloat(String key, float defValue) {
        float result = mOrigSharedPreferences.getFloat(key, defValue);
        if (isSpContains(key, result, defValue) && !mMigrateManager.isMigrated(mPrefName, key)) {
            mMMKV.putFloat(key, result);
            mMigrateManager.markKeyMigrated(mPrefName, key);
        }
        return result;
    }

    @Override
    public int getInt(String key, int defValue) {
        int result = mOrigSharedPreferences.getInt(key, defValue);
        if (isSpContains(key, result, defValue) && !mMigrateManager.isMigrated(mPrefName, key)) {
            mMMKV.putInt(key, result);
            mMigrateManager.markKeyMigrated(mPrefName, key);
        }
        return result;
    }

    @Override
    public long getLong(String key, long defValue) {
        long result = mOrigSharedPreferences.getLong(key, defValue);
        if (isSpContains(key, result, defValue) && !mMigrateManager.isMigrated(mPrefName, key)) {
            mMMKV.putLong(key, result);
            mMigrateManager.markKeyMigrated(mPrefName, key);
        }
        return result;
    }

    @Override
    @Nullable
    public String getString(String key, @Nullable String defValue) {
        String result = mOrigSharedPreferences.getString(key, defValue);
        if (isSpContains(key, result, defValue) && !mMigrateManager.isMigrated(mPrefName, key)) {
            mMMKV.putString(key, result);
            mMigrateManager.markKeyMigrated(mPrefName, key);
        }
        return result;
    }

    @Override
    @Nullable
    public Set<String> getStringSet(String key, @Nullable Set<String> defValue) {
        Set<String> result = mOrigSharedPreferences.getStringSet(key, defValue);
        if (isSpContains(key, result, defValue) && !mMigrateManager.isMigrated(mPrefName, key)) {
            mMMKV.putStringSet(key, result);
            mMigrateManager.markKeyMigrated(mPrefName, key);
        }
        return result;
    }
}
