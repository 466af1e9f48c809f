/*
 * Caches setting values per account and device so that a slow network response cannot overwrite
 * newer data. A caller takes a QuerySnapshot with beginQuery, then passes it with the response to
 * completeQuery, or to fallback to read cached values instead. Each entry has a version that put
 * and completeQuery raise, and clear raises a generation that voids every open snapshot. All state
 * is read and changed under one lock.
 */
package com.obtaren.qwnote.dinger.a1

internal class DeviceSettingCache {
    internal data class QuerySnapshot(
        val scope: DeviceSettingCacheScope,
        val settingKeys: List<String>?,
        val versions: Map<String, Long>,
        val generation: Long,
    ) {
        /**
         * With explicit keys, returns exactly those keys in request order, with null for any key
         * the response lacks and extra keys dropped; with null keys the response passes through
         * unchanged.
         */
        fun normalizeResponse(values: Map<String, String?>): Map<String, String?> {
            val explicitKeys = settingKeys ?: return values
            return LinkedHashMap<String, String?>().apply {
                for (key in explicitKeys) {
                    this[key] = values[key]
                }
            }
        }
    }

    private val lock = Any()
    private var generation = 0L
    private val entries = HashMap<DeviceSettingCacheKey, String?>()
    private val versions = HashMap<DeviceSettingCacheKey, Long>()

    private fun key(scope: DeviceSettingCacheScope, settingKey: String): DeviceSettingCacheKey {
        return DeviceSettingCacheKey(
            accountType = scope.accountType,
            accountId = scope.accountId,
            deviceId = scope.deviceId,
            settingKey = settingKey,
        )
    }

    fun beginQuery(scope: DeviceSettingCacheScope, settingKeys: List<String>?): QuerySnapshot {
        synchronized(lock) {
            val requestedKeys = settingKeys?.toList()
            // With null keys, the snapshot covers the keys this scope has cached right now;
            // uncached keys start at version 0.
            val keysForVersions = requestedKeys
                ?: entries.keys
                    .asSequence()
                    .filter { it.scope() == scope }
                    .map { it.settingKey }
                    .toList()
            return QuerySnapshot(
                scope = scope,
                settingKeys = requestedKeys,
                versions = keysForVersions.associateWith { versions[key(scope, it)] ?: INITIAL_VERSION },
                generation = generation,
            )
        }
    }

    fun clear() {
        synchronized(lock) {
            generation += 1
            entries.clear()
            versions.clear()
        }
    }

    fun completeQuery(snapshot: QuerySnapshot, values: Map<String, String?>): Map<String, String?> {
        synchronized(lock) {
            // The cache was cleared after the query began; don't store the stale response.
            if (snapshot.generation != generation) {
                return snapshot.normalizeResponse(values)
            }

            // With null keys, both the keys cached at snapshot time and the keys in the response
            // are updated, so a cached key absent from the response is stored as null.
            val mutationKeys = snapshot.settingKeys ?: (snapshot.versions.keys + values.keys).toList()
            for (settingKey in mutationKeys) {
                val cacheKey = key(snapshot.scope, settingKey)
                val versionAtQuery = snapshot.versions[settingKey] ?: INITIAL_VERSION
                val currentVersion = versions[cacheKey] ?: INITIAL_VERSION
                // Only apply the response if no put happened for this key since the query began.
                if (currentVersion == versionAtQuery) {
                    // Raising the version makes an overlapping query lose: if two queries both saw
                    // 0, the first to finish sets 1 and the second skips this key.
                    versions[cacheKey] = versionAtQuery + 1L
                    entries[cacheKey] = values[settingKey]
                }
            }

            // Reads back from the cache, so a put made during the query wins: query [a] sees
            // version 0, put(a, "x") sets 1, the response "y" is skipped, and the result is a ->
            // "x".
            val resultKeys = snapshot.settingKeys ?: entries.keys
                .asSequence()
                .filter { it.scope() == snapshot.scope }
                .map { it.settingKey }
                .toList()
            return LinkedHashMap<String, String?>().apply {
                for (settingKey in resultKeys) {
                    this[settingKey] = this@DeviceSettingCache.entries[key(snapshot.scope, settingKey)]
                }
            }
        }
    }

    fun fallback(snapshot: QuerySnapshot): Map<String, String?>? {
        synchronized(lock) {
            // Snapshots taken before a clear get no fallback.
            if (snapshot.generation != generation) return null

            val explicitKeys = snapshot.settingKeys
            if (explicitKeys != null) {
                val keys = explicitKeys.map { key(snapshot.scope, it) }
                // A key cached as null still counts as present.
                return if (keys.all(entries::containsKey)) {
                    LinkedHashMap<String, String?>().apply {
                        for (settingKey in explicitKeys) {
                            this[settingKey] = this@DeviceSettingCache.entries[key(snapshot.scope, settingKey)]
                        }
                    }
                } else {
                    null
                }
            }

            // Returns null rather than an empty map when the scope has nothing cached.
            return entries.entries
                .asSequence()
                .filter { it.key.scope() == snapshot.scope }
                .associate { it.key.settingKey to it.value }
                .takeIf { it.isNotEmpty() }
        }
    }

    fun put(key: DeviceSettingCacheKey, value: String?) {
        synchronized(lock) {
            // Any query begun before this put now sees a different version and cannot overwrite
            // this value.
            versions[key] = (versions[key] ?: INITIAL_VERSION) + 1L
            entries[key] = value
        }
    }

    private companion object {
        const val INITIAL_VERSION = 0L
    }
}
