/*
 * Records which single keys and which whole namespaces have finished migrating, in two
 * MMKVPreferences stores opened under fixed names at construction. Per-key marks live in the key
 * store under a key built by buildMigrateKey, and namespace marks live in the sp store. A
 * namespace mark makes every key in that namespace count as migrated, and clearAll empties both
 * stores.
 */
package com.dingtalk.nestwrap.mmkv;

import unnamed.MMKVPreferences;
import unnamed.MessageFormatter2;

/**
 * Migrate record
 * Use individual mmkv record migrate info
 */
public class MMKVMigrateManager {
	public final MMKVPreferences migrateKeyStore;
	public final MMKVPreferences migrateSpStore;

	public MMKVMigrateManager() {
		migrateKeyStore = MMKVPreferences.open("__mmkv_inner_mmap_migrate_key");
		migrateSpStore = MMKVPreferences.open("__mmkv_inner_mmap_migrate_sp");
	}
	
	public void clearAll() {
		migrateKeyStore.clear();
		migrateSpStore.clear();
	}

	/**
	 * Both markKeyMigrated and isMigrated build the lookup key here, so a mark and its later check
	 * always agree.
	 */
	public final String buildMigrateKey(String namespace, String nsKey) {
		return MessageFormatter2.concat("@", namespace, ":", nsKey);
	}

	public long keyStoreCount() {
		return migrateKeyStore.count();
	}

	public long spStoreCount() {
		return migrateSpStore.count();
	}

	public boolean hasSpMigrated(String namespace) {
		return migrateSpStore.contains(namespace);
	}

	/**
	 * The per-key mark is checked first; the namespace mark is the fallback.
	 */
	public boolean isMigrated(String namespace, String nsKey) {
		return migrateKeyStore.contains(buildMigrateKey(namespace, nsKey))
				|| hasSpMigrated(namespace);
	}

	public void markSpMigrated(String namespace) {
		migrateSpStore.putBoolean(namespace, true);
	}

	public void markKeyMigrated(String namespace, String nsKey) {
		migrateKeyStore.putBoolean(buildMigrateKey(namespace, nsKey), true);
	}
}
