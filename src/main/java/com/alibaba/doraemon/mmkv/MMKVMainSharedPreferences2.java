/*
 * Moves reads of a preferences store over to MMKV key by key. Until the migrate manager marks a
 * key, each typed getter reads the original SharedPreferences, copies the value into mMMKV when
 * isSpContains accepts it, and marks the key; from then on that key is read only from mMMKV.
 * Writes go through EditorImpl, which forwards every call to the editor from the superclass, and
 * contains still asks the original.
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
public class MMKVMainSharedPreferences2 extends MMKVSharedPreferences {
    public MMKVMainSharedPreferences2(MMKVMigrateManager migrateManager, SharedPreferences origSharedPreferences,
            String prefName) {
        super(migrateManager, origSharedPreferences, prefName);
    }

    @Override
    public SharedPreferences.Editor edit() {
        // Wrapping keeps callers on EditorImpl for the whole chain, since each of its methods
        // returns the wrapper rather than the inner editor's return value.
        return new EditorImpl(super.edit());
    }

    @Override
    public boolean contains(String key) {
        return mOrigSharedPreferences.contains(key);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        // Once marked, the value comes from mMMKV alone, with defValue passed on for it to fall
        // back on; the original is not consulted for this key again.
        if (mMigrateManager.isMigrated(mPrefName, key)) {
            return mMMKV.getBoolean(key, defValue);
        }
        boolean result = mOrigSharedPreferences.getBoolean(key, defValue);
        if (isSpContains(key, result, defValue)) {
            mMMKV.putBoolean(key, result);
        }
        // The key is marked even when nothing was copied, so it moves to MMKV after a single read:
        // for a key missing from the original, getInt("a", 5) returns 5 and marks "a", and the
        // next getInt("a", 7) asks mMMKV, which holds nothing copied for "a".
        mMigrateManager.markKeyMigrated(mPrefName, key);
        return result;
    }

    @Override
    public float getFloat(String key, float defValue) {
        if (mMigrateManager.isMigrated(mPrefName, key)) {
            return mMMKV.getFloat(key, defValue);
        }
        float result = mOrigSharedPreferences.getFloat(key, defValue);
        if (isSpContains(key, result, defValue)) {
            mMMKV.putFloat(key, result);
        }
        mMigrateManager.markKeyMigrated(mPrefName, key);
        return result;
    }

    @Override
    public int getInt(String key, int defValue) {
        if (mMigrateManager.isMigrated(mPrefName, key)) {
            return mMMKV.getInt(key, defValue);
        }
        int result = mOrigSharedPreferences.getInt(key, defValue);
        if (isSpContains(key, result, defValue)) {
            mMMKV.putInt(key, result);
        }
        mMigrateManager.markKeyMigrated(mPrefName, key);
        return result;
    }

    @Override
    public long getLong(String key, long defValue) {
        if (mMigrateManager.isMigrated(mPrefName, key)) {
            return mMMKV.getLong(key, defValue);
        }
        long result = mOrigSharedPreferences.getLong(key, defValue);
        if (isSpContains(key, result, defValue)) {
            mMMKV.putLong(key, result);
        }
        mMigrateManager.markKeyMigrated(mPrefName, key);
        return result;
    }

    @Override
    @Nullable
    public String getString(String key, @Nullable String defValue) {
        // Same two-phase path as getBoolean: mMMKV for marked keys, otherwise the original plus
        // copy and mark.
        if (mMigrateManager.isMigrated(mPrefName, key)) {
            return mMMKV.getString(key, defValue);
        }
        String result = mOrigSharedPreferences.getString(key, defValue);
        if (isSpContains(key, result, defValue)) {
            mMMKV.putString(key, result);
        }
        mMigrateManager.markKeyMigrated(mPrefName, key);
        return result;
    }

    @Override
    @Nullable
    public Set<String> getStringSet(String key, @Nullable Set<String> defValue) {
        if (mMigrateManager.isMigrated(mPrefName, key)) {
            return mMMKV.getStringSet(key, defValue);
        }
        Set<String> result = mOrigSharedPreferences.getStringSet(key, defValue);
        if (isSpContains(key, result, defValue)) {
            mMMKV.putStringSet(key, result);
        }
        mMigrateManager.markKeyMigrated(mPrefName, key);
        return result;
    }

    /**
     * Pass-through editor: every put, remove and clear is forwarded unchanged and returns this,
     * while commit and apply simply forward, so it adds no behavior beyond being the object
     * callers chain on.
     */
    public static class EditorImpl implements SharedPreferences.Editor {
        private final SharedPreferences.Editor mOriginEditor;

        public EditorImpl(SharedPreferences.Editor originEditor) {
            mOriginEditor = originEditor;
        }

        @Override
        public Editor putString(String key, String value) {
            mOriginEditor.putString(key, value);
            return this;
        }

        @Override
        public Editor putStringSet(String key, Set<String> values) {
            mOriginEditor.putStringSet(key, values);
            return this;
        }

        @Override
        public Editor putInt(String key, int value) {
            mOriginEditor.putInt(key, value);
            return this;
        }

        @Override
        public Editor putLong(String key, long value) {
            mOriginEditor.putLong(key, value);
            return this;
        }

        @Override
        public Editor putFloat(String key, float value) {
            mOriginEditor.putFloat(key, value);
            return this;
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            mOriginEditor.putBoolean(key, value);
            return this;
        }

        @Override
        public Editor remove(String key) {
            mOriginEditor.remove(key);
            return this;
        }

        @Override
        public Editor clear() {
            mOriginEditor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            // The result is whatever the wrapped editor reports for its commit.
            return mOriginEditor.commit();
        }

        @Override
        public void apply() {
            mOriginEditor.apply();
        }
    }
}
