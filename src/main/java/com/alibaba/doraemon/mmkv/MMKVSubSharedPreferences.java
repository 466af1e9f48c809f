/*
 * Migrates values lazily, one key per first read. Once a key is marked migrated, contains and the
 * getters answer from MMKV alone. Otherwise the getter reads the original preferences, copies the
 * value into MMKV only if isSpContains shows it was stored, and marks the key migrated either way.
 * After that first read the original store is never read for that key again, so only changes made
 * through EditorImpl, which writes both stores, stay visible.
 */
package com.alibaba.doraemon.mmkv;

import android.content.SharedPreferences;

import com.dingtalk.nestwrap.mmkv.MMKVMigrateManager;

import java.util.Set;

import android.annotation.Nullable;

public class MMKVSubSharedPreferences extends MMKVSharedPreferences {

	public MMKVSubSharedPreferences(MMKVMigrateManager migrateManager, SharedPreferences origSharedPreferences, String prefName) {
		super(migrateManager, origSharedPreferences, prefName);
	}

	@Override
	public boolean contains(String key) {
		// contains never migrates; an unmigrated key is answered from the original store without
		// marking it.
		if (mMigrateManager.isMigrated(mPrefName, key)) return mMMKV.contains(key);
		else return mOrigSharedPreferences.contains(key);
	}

	@Override
	public boolean getBoolean(String key, boolean defValue) {
		if (mMigrateManager.isMigrated(mPrefName, key)) {
			return mMMKV.getBoolean(key, defValue);
		}
		boolean v = mOrigSharedPreferences.getBoolean(key, defValue);
		// Example: getBoolean("k", false) with "k" absent returns false. Here isSpContains falls
		// back to contains, which is false, so nothing is copied to MMKV.
		if (isSpContains(key, v, defValue)) mMMKV.putBoolean(key, v);
		// The key is marked even when nothing was copied, so later reads of an absent key go to
		// MMKV and return the default passed at that time.
		mMigrateManager.markKeyMigrated(mPrefName, key);
		return v;
	}

	@Override
	public float getFloat(String key, float defValue) {
		if (mMigrateManager.isMigrated(mPrefName, key)) {
			return mMMKV.getFloat(key, defValue);
		}
		float v = mOrigSharedPreferences.getFloat(key, defValue);
		if (isSpContains(key, v, defValue)) mMMKV.putFloat(key, v);
		mMigrateManager.markKeyMigrated(mPrefName, key);
		return v;
	}

	@Override
	public int getInt(String key, int defValue) {
		if (mMigrateManager.isMigrated(mPrefName, key)) {
			return mMMKV.getInt(key, defValue);
		}
		int v = mOrigSharedPreferences.getInt(key, defValue);
		if (isSpContains(key, v, defValue)) mMMKV.putInt(key, v);
		mMigrateManager.markKeyMigrated(mPrefName, key);
		return v;
	}

	@Override
	public long getLong(String key, long defValue) {
		if (mMigrateManager.isMigrated(mPrefName, key)) {
			return mMMKV.getLong(key, defValue);
		}
		long v = mOrigSharedPreferences.getLong(key, defValue);
		if (isSpContains(key, v, defValue)) mMMKV.putLong(key, v);
		mMigrateManager.markKeyMigrated(mPrefName, key);
		return v;
	}

	@Override
	@Nullable
	public String getString(String key, @Nullable String defValue) {
		if (mMigrateManager.isMigrated(mPrefName, key)) {
			return mMMKV.getString(key, defValue);
		}
		String v = mOrigSharedPreferences.getString(key, defValue);
		// With a null default and an absent key, Objects.equals(null, null) holds and contains is
		// false, so no null is written to MMKV.
		if (isSpContains(key, v, defValue)) mMMKV.putString(key, v);
		mMigrateManager.markKeyMigrated(mPrefName, key);
		return v;
	}

	@Override
	@Nullable
	public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
		if (mMigrateManager.isMigrated(mPrefName, key)) {
			return mMMKV.getStringSet(key, defValues);
		}
		Set<String> v = mOrigSharedPreferences.getStringSet(key, defValues);
		if (isSpContains(key, v, defValues)) mMMKV.putStringSet(key, v);
		mMigrateManager.markKeyMigrated(mPrefName, key);
		return v;
	}

}
