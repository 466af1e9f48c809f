/*
 * Answers per-device setting queries by forwarding them to DingerServer and passing each reply
 * through a shared DeviceSettingCache. Cached queries run through queryWithFallback, which takes a
 * cache snapshot before the fetch, hands successful maps to completeQuery and, when allowed,
 * answers a failure from that snapshot. Active-account settings use account type -1 and a fixed
 * account id, while the encryption secret uses the caller's account. Pushes and successful updates
 * write into the active-account scope.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.dinger.a1.DeviceSettingCache
import com.obtaren.qwnote.dinger.a1.DeviceSettingCacheKey
import com.obtaren.qwnote.dinger.a1.DeviceSettingCacheScope
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.TraceLog

class DingerSettingServiceImpl(private val server: DingerServer) : DingerSettingService {
    /**
     * Shared by every query, push and update of this instance; clear() empties it.
     */
    private val cache = DeviceSettingCache()

    /**
     * applyPush and updateDeviceSetting write through this key, so their values land in the scope
     * that activeAccountScope queries read.
     */
    private fun activeAccountKey(deviceId: String, key: String): DeviceSettingCacheKey =
        DeviceSettingCacheKey(
            accountType = -1,
            accountId = ACTIVE_ACCOUNT_CACHE_SCOPE,
            deviceId = deviceId,
            settingKey = key,
        )

    private fun activeAccountScope(deviceId: String): DeviceSettingCacheScope =
        DeviceSettingCacheScope(
            accountType = -1,
            accountId = ACTIVE_ACCOUNT_CACHE_SCOPE,
            deviceId = deviceId,
        )

    private fun queryWithFallback(
        scope: DeviceSettingCacheScope,
        keys: List<String>?,
        allowCacheFallback: Boolean,
        fetch: (Callback<Map<String, String>>) -> Unit,
        callback: Callback<Map<String, String>>
    ) {
        // The snapshot is taken before the fetch starts and handed to whichever of fallback or
        // completeQuery runs, tying the reply to this query; keys is null when all settings are
        // fetched.
        val snapshot = cache.beginQuery(scope, keys)
        fetch(object : Callback<Map<String, String>> {
            override fun onException(code: String, message: String) {
                // On failure, serve cached values for this query when allowed
                val fallback = if (allowCacheFallback) cache.fallback(snapshot) else null
                // With fallback disabled, or a null result from fallback, the server error is
                // passed on unchanged.
                if (fallback != null) {
                    TraceLog.appendTrace(
                        StringBuilder("[querySettings] use cache fallback deviceId=")
                            .append(scope.deviceId)
                            .append(" keyCount=")
                            .append(fallback.size)
                            .append(" code="),
                        code,
                        TAG,
                    )
                    @Suppress("UNCHECKED_CAST") callback.onSuccess(fallback as Map<String, String>)
                } else {
                    callback.onException(code, message)
                }
            }

            // The caller receives what completeQuery returns for this snapshot, not the server map
            // itself.
            override fun onSuccess(value: Map<String, String>) =
                @Suppress("UNCHECKED_CAST") callback.onSuccess(cache.completeQuery(snapshot, value) as Map<String, String>)
        })
    }

    /**
     * A null value is stored as given, with no server call.
     */
    override fun applyPush(deviceId: String, key: String, value: String?) {
        cache.put(activeAccountKey(deviceId, key), value)
    }

    override fun clear() {
        cache.clear()
    }

    override fun queryAutoMinutesSettings(deviceId: String, callback: Callback<Map<String, String>>) {
        queryDeviceSettings(deviceId, DingerDeviceSetting.AUTO_MINUTES_KEYS, callback)
    }

    override fun queryCloudStorageEnabled(deviceId: String, callback: Callback<Boolean>) {
        queryDeviceSettings(deviceId, listOf("storage_type"), object : Callback<Map<String, String>> {
            override fun onException(code: String, message: String) = callback.onException(code, message)
            override fun onSuccess(value: Map<String, String>) {
                val storageType = value["storage_type"]
                // True only for a present, non-blank value other than "-1": a missing key or "-1"
                // gives false, "2" gives true.
                callback.onSuccess(storageType != null && storageType.isNotBlank() && storageType != "-1")
            }
        })
    }

    override fun queryDeviceSettings(
        deviceId: String,
        keys: List<String>,
        callback: Callback<Map<String, String>>
    ) {
        // Trims, drops blanks and removes duplicates in order, so [" a", "a", ""] becomes ["a"].
        val normalizedKeys = keys.map { it.trim() }.filter { it.isNotEmpty() }.distinct()
        // With no usable keys the server gets the empty list directly and the cache is neither
        // read nor written.
        if (normalizedKeys.isEmpty()) {
            server.queryDeviceSettings(deviceId, normalizedKeys, callback)
            return
        }
        queryWithFallback(
            scope = activeAccountScope(deviceId),
            keys = normalizedKeys,
            allowCacheFallback = true,
            fetch = { server.queryDeviceSettings(deviceId, normalizedKeys, it) },
            callback = callback,
        )
    }

    override fun queryFileEncryptionSecret(
        deviceId: String,
        accountType: Int,
        accountId: String,
        callback: Callback<String?>,
    ) {
        // The secret is wrapped as a one-entry map under file_encrypt_secret for queryWithFallback
        // and unwrapped for the caller, who gets null if the entry is absent.
        queryWithFallback(
            scope = DeviceSettingCacheScope(accountType, accountId, deviceId),
            keys = listOf("file_encrypt_secret"),
            allowCacheFallback = true,
            fetch = { loaderCallback ->
                server.queryFileEncryptionSecret(deviceId, accountType, accountId, object : Callback<String?> {
                    override fun onException(code: String, message: String) = loaderCallback.onException(code, message)

                    @Suppress("UNCHECKED_CAST")
                    override fun onSuccess(value: String?) =
                        loaderCallback.onSuccess(mapOf("file_encrypt_secret" to value) as Map<String, String>)
                })
            },
            callback = object : Callback<Map<String, String>> {
                override fun onException(code: String, message: String) = callback.onException(code, message)
                override fun onSuccess(value: Map<String, String>) = callback.onSuccess(value["file_encrypt_secret"])
            },
        )
    }

    override fun refreshDeviceSettings(deviceId: String, callback: Callback<Map<String, String>>) {
        // Fetches all settings with no key filter and no cache fallback, so a failed refresh
        // always reports the server error.
        queryWithFallback(
            scope = activeAccountScope(deviceId),
            keys = null,
            allowCacheFallback = false,
            fetch = { server.queryAllDeviceSettings(deviceId, it) },
            callback = callback,
        )
    }

    override fun updateDeviceSetting(
        deviceId: String,
        key: String,
        value: String,
        callback: Callback<Unit>
    ) {
        // The same trimmed key goes to the server and the cache, so " a " and "a" share an entry;
        // value is not trimmed.
        val normalizedKey = key.trim()
        server.updateDeviceSetting(deviceId, normalizedKey, value, object : Callback<Unit> {
            override fun onSuccess(result: Unit) {
                // Written only after the server accepts the change, so a failed update leaves the
                // cache untouched.
                cache.put(activeAccountKey(deviceId, normalizedKey), value)
                callback.onSuccess(Unit)
            }

            override fun onException(code: String, message: String) {
                callback.onException(code, message)
            }
        })
    }

    private companion object {
        const val TAG = "DingerSettingService"
        const val ACTIVE_ACCOUNT_CACHE_SCOPE = "active"
    }
}
