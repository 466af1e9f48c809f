/*
 * Keeps a SharedPreferences file and an MMKV store side by side while values move from the first
 * to the second. getAll and listener registration go to the original preferences. Every editor
 * from edit() writes each change to both stores and tells the migrate manager which keys, or the
 * whole file, now live in MMKV. Subclasses supply contains and the typed getters, using
 * isSpContains to decide whether a value read from the original store was really stored there.
 */
package com.alibaba.doraemon.mmkv;

import android.content.SharedPreferences;

import com.dingtalk.nestwrap.mmkv.MMKVMigrateManager;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import unnamed.MMKVPreferences;
import unnamed.Mode;
import android.annotation.Nullable;

public abstract class MMKVSharedPreferences implements SharedPreferences {

	@Mode final SharedPreferences mOrigSharedPreferences;
	protected final MMKVMigrateManager mMigrateManager;
	protected final MMKVPreferences mMMKV;
	protected final String mPrefName;

	public MMKVSharedPreferences(MMKVMigrateManager migrateManager, SharedPreferences origSharedPreferences, String prefName) {
		this.mMigrateManager = migrateManager;
		this.mOrigSharedPreferences = origSharedPreferences;
		// The MMKV store is opened by the preference name, and the same instance is handed to
		// every editor that edit() creates.
		this.mMMKV = MMKVPreferences.open(prefName);
		this.mPrefName = prefName;
	}

	@Override
	public Editor edit() {
		// Each call wraps a fresh editor of the original preferences, which changes that store
		// only on apply or commit, while EditorImpl issues its MMKV puts during each put call.
		return new EditorImpl(mMigrateManager, mMMKV, mOrigSharedPreferences.edit());
	}

	@Override
	public Map<String, ?> getAll() {
		return mOrigSharedPreferences.getAll();
	}

	/**
	 * Returns true when the read value differs from the default, since the key must then exist.
	 * Otherwise contains separates a stored value equal to the default from an absent key.
	 * Example: getInt("k", 0) gives 5, so the result is true with no lookup; if it gives 0,
	 * contains decides. Objects.equals also treats two nulls as equal.
	 */
	public boolean isSpContains(String key, Object spValue, @Nullable Object defaultValue) {
		return !Objects.equals(spValue, defaultValue) || mOrigSharedPreferences.contains(key);
	}

	@Override
	public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
		// Listeners see changes made through the original preferences, which EditorImpl updates on
		// every mutation alongside MMKV.
		mOrigSharedPreferences.registerOnSharedPreferenceChangeListener(listener);
	}

	@Override
	public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
		mOrigSharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
	}

	/**
	 * Mirrors every mutation into both stores, but apply and commit flush only the original
	 * editor.
	 */
	public static class EditorImpl implements Editor {

		private final MMKVMigrateManager mMigrateManager;
		private final MMKVPreferences mMMKV;
		private final String mPrefName;

		private final Editor mOriginEditor;

		public EditorImpl(MMKVMigrateManager migrateManager, MMKVPreferences mmkv, Editor sharedEditor) {
			this.mMigrateManager = migrateManager;
			this.mMMKV = mmkv;
			this.mOriginEditor = sharedEditor;
			// The MMKV mmap id serves as the preference name for all migrate-manager lookups.
			this.mPrefName = mmkv.getMmapId();
		}

		@Override
		public void apply() {
			mOriginEditor.apply();
		}

		@Override
		public Editor clear() {
			mOriginEditor.clear();
			mMMKV.clear();
			// After a clear, both stores are empty, so the whole file is recorded as migrated
			// rather than key by key.
			if (!mMigrateManager.hasSpMigrated(mPrefName)) {
				mMigrateManager.markSpMigrated(mPrefName);
			}
			return this;
		}

		@Override
		public boolean commit() {
			return mOriginEditor.commit();
		}

		@Override
		public Editor putBoolean(String key, boolean value) {
			mOriginEditor.putBoolean(key, value);
			mMMKV.putBoolean(key, value);
			// Marking the key makes later subclass reads go to MMKV instead of the original store.
			setMigrated(key);
			setMigrated(key);
			return this;
		}

		@Override
		public Editor putFloat(String key, float value) {
			mOriginEditor.putFloat(key, value);
			mMMKV.putFloat(key, value);
			setMigrated(key);
			return this;
		}

		@Override
		public Editor putInt(String key, int value) {
			mOriginEditor.putInt(key, value);
			mMMKV.putInt(key, value);
			setMigrated(key);
			return this;
		}

		@Override
		public Editor putLong(String key, long value) {
			mOriginEditor.putLong(key, value);
			mMMKV.putLong(key, value);
			setMigrated(key);
			return this;
		}

		@Override
		public Editor putString(String key, @Nullable String value) {
			mOriginEditor.putString(key, value);
			mMMKV.putString(key, value);
			setMigrated(key);
			return this;
		}

		@Override
		public Editor putStringSet(String key, @Nullable Set<String> values) {
			mOriginEditor.putStringSet(key, values);
			mMMKV.putStringSet(key, values);
			setMigrated(key);
			return this;
		}

		@Override
		public Editor remove(String key) {
			mOriginEditor.remove(key);
			mMMKV.remove(key);
			// A removed key is still marked migrated, so later reads consult MMKV, find nothing
			// and return the caller's default.
			setMigrated(key);
			return this;
		}

		public void setMigrated(String key) {
			if (!mMigrateManager.isMigrated(mPrefName, key)) {
				mMigrateManager.markKeyMigrated(mPrefName, key);
			}
		}

	}

}
