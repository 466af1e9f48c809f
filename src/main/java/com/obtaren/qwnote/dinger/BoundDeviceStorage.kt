/*
 * Keeps the bound-device list for one account in a process-wide singleton, caching it in memory
 * and saving it through a per-account persistence as a JSON array string. initialize must run
 * first: until then persistence is null, so reads decode nothing and writes only touch memory.
 * devices() loads the list lazily and caches it. put, replace and remove each build a whole new
 * list and hand it to store, which updates the cache and then writes the full encoding. The
 * mutators and the cache fill share the object's lock, and readers use the volatile cache field
 * without taking it.
 */
package com.obtaren.qwnote.dinger

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject

object BoundDeviceStorage {
    /**
     * Compared in initialize to tell whether the cached list belongs to another account; only
     * touched while the object's lock is held.
     */
    private var accountId: String? = null

    @Volatile
    private var persistence: BoundDevicePersistence? = null

    @Volatile
    private var devices: List<BoundDevice>? = null

    fun initialize(context: Context, accountId: String) {
        synchronized(this) {
            // Only a change of account drops the cache, so calling again with the same id keeps
            // the list already loaded while still swapping in a fresh persistence.
            if (this.accountId != accountId) {
                devices = null
            }
            this.accountId = accountId
            persistence = SharedPreferencesBoundDevicePersistence(
                context,
                accountId
            )
        }
    }

    fun devices(): List<BoundDevice> {
        // Lock-free fast path; the field is volatile, so once a list is cached any thread sees it.
        devices?.let { return it }
        synchronized(this) {
            // Re-checks under the lock so that concurrent first callers decode only once; with no
            // persistence this caches an empty list.
            return devices ?: decode(persistence?.read()).also { devices = it }
        }
    }

    /**
     * Gives null both for an unknown device and for a stored empty secret; if duplicates exist,
     * the first match wins.
     */
    fun deviceSecret(deviceId: String): String? =
        devices()
            .firstOrNull { it.devId == deviceId }
            ?.deviceSecret
            ?.takeIf { it.isNotEmpty() }

    @Synchronized
    fun put(device: BoundDevice) {
        // Upsert keyed on the (sn, devId) pair: the old entry is removed and the new one is
        // appended, so for [A, B, C] an update to A gives [B, C, A].
        store(devices().filterNot { it.sn == device.sn && it.devId == device.devId } + device)
    }

    @Synchronized
    fun replace(deviceList: List<BoundDevice>): List<BoundDevice> {
        // Copies the list so later changes to a caller's mutable list cannot reach the cache or
        // the saved data.
        val snapshot = deviceList.toList()
        store(snapshot)
        return snapshot
    }

    @Synchronized
    fun remove(sn: String, deviceId: String? = null) {
        // A null or empty deviceId removes every entry with that sn; otherwise only the exact (sn,
        // devId) pair is removed.
        store(devices().filterNot { it.sn == sn && (deviceId.isNullOrEmpty() || it.devId == deviceId) })
    }

    @Synchronized
    fun clear() {
        devices = emptyList()
        // Writes null rather than "[]"; decode treats a null or empty payload as an empty list.
        persistence?.write(null)
    }

    @Synchronized
    internal fun installPersistenceForTest(persistence: BoundDevicePersistence) {
        this.persistence = persistence
        // Dropping the cache makes the next devices() call read from the newly installed
        // persistence.
        devices = null
    }

    @Synchronized
    internal fun clearMemoryForTest() {
        devices = null
    }

    @Synchronized
    internal fun resetForTest() {
        persistence = null
        devices = null
        accountId = null
    }

    private fun store(deviceList: List<BoundDevice>) {
        // Memory is updated before the write, and callers already hold the lock, so readers never
        // see a list older than the saved one.
        devices = deviceList
        persistence?.write(encode(deviceList))
    }

    private fun encode(deviceList: List<BoundDevice>): String {
        val array = JSONArray()
        deviceList.forEach { device ->
            array.add(JSONObject().apply {
                put(FIELD_SN, device.sn)
                put(FIELD_DEV_ID, device.devId)
                // The type is saved by enum name and matched by name in decode, so renaming a
                // constant makes its saved entries disappear.
                put(FIELD_TYPE, device.type.name)
                put(FIELD_ALIAS, device.alias)
                put(FIELD_BOUND_AT, device.boundAt)
                put(FIELD_DEVICE_SECRET, device.deviceSecret)
                put(FIELD_ACCOUNT_TYPE, device.accountType)
                put(FIELD_ACCOUNT_ID, device.accountId)
                put(FIELD_LAST_SYNC_FID, device.lastSyncFid)
                put(FIELD_LAST_ACTIVE_AT_MILLIS, device.lastActiveAtMillis)
                put(FIELD_AVATAR, device.avatar)
                put(FIELD_PRODUCTION_IMAGE, device.productionImage)
                put(FIELD_FIRMWARE_VERSION, device.firmwareVersion)
                // Optional values are left out when null, so decode's containsKey checks bring
                // back null instead of 0.
                device.onlineStatus?.let { put(FIELD_ONLINE_STATUS, it) }
                device.batteryPercent?.let { put(FIELD_BATTERY_PERCENT, it) }
                // A recordingFid of 0 or less is not saved; decode's getLongValue reads a missing
                // key back as 0.
                if (device.recordingFid > 0L) {
                    put(FIELD_RECORDING_FID, device.recordingFid)
                }
                put(FIELD_SHOWN_NAME, device.shownName)
                val avatarArray = JSONArray()
                device.deviceAvatars.forEach { avatar ->
                    avatarArray.add(JSONObject().apply {
                        put(FIELD_AVATAR_TYPE, avatar.type)
                        put(FIELD_AVATAR, avatar.url)
                    })
                }
                put(FIELD_DEVICE_AVATARS, avatarArray)
            })
        }
        return array.toJSONString()
    }

    private fun decode(payload: String?): List<BoundDevice> {
        if (payload.isNullOrEmpty()) return emptyList()
        return try {
            // Each element is checked on its own: non-objects, unknown type names and entries
            // missing sn or devId are skipped, and the rest of the list survives.
            val array = JSON.parseArray(payload)
            (0 until array.size).mapNotNull { index ->
                val obj = array.getJSONObject(index) ?: return@mapNotNull null
                val sn = obj.getString(FIELD_SN).orEmpty()
                val devId = obj.getString(FIELD_DEV_ID).orEmpty()
                val type = DingerDeviceType.values().firstOrNull {
                    it.name == obj.getString(FIELD_TYPE)
                } ?: return@mapNotNull null
                if (sn.isEmpty() || devId.isEmpty()) return@mapNotNull null
                BoundDevice(
                    sn = sn,
                    devId = devId,
                    type = type,
                    alias = obj.getString(FIELD_ALIAS).orEmpty(),
                    boundAt = obj.getLongValue(FIELD_BOUND_AT),
                    deviceSecret = obj.getString(FIELD_DEVICE_SECRET).orEmpty(),
                    accountType = if (obj.containsKey(FIELD_ACCOUNT_TYPE)) {
                        // A missing key decodes to -1, so an absent account type can be told apart
                        // from a stored 0.
                        obj.getIntValue(FIELD_ACCOUNT_TYPE)
                    } else {
                        -1
                    },
                    accountId = obj.getString(FIELD_ACCOUNT_ID).orEmpty(),
                    lastSyncFid = obj.getLongValue(FIELD_LAST_SYNC_FID),
                    lastActiveAtMillis = obj.getLongValue(FIELD_LAST_ACTIVE_AT_MILLIS),
                    avatar = obj.getString(FIELD_AVATAR).orEmpty(),
                    productionImage = obj.getString(FIELD_PRODUCTION_IMAGE).orEmpty(),
                    firmwareVersion = obj.getString(FIELD_FIRMWARE_VERSION).orEmpty(),
                    deviceAvatars = obj.getJSONArray(FIELD_DEVICE_AVATARS)
                        ?.mapNotNull { avatarItem ->
                            val avatarObj = avatarItem as? JSONObject ?: return@mapNotNull null
                            val avatarType = avatarObj.getString(FIELD_AVATAR_TYPE).orEmpty()
                            val avatarUrl = avatarObj.getString(FIELD_AVATAR).orEmpty()
                            // An avatar missing either its type or its url is dropped.
                            if (avatarType.isEmpty() || avatarUrl.isEmpty()) {
                                null
                            } else {
                                DingerDeviceAvatar(type = avatarType, url = avatarUrl)
                            }
                        }
                        ?: emptyList(),
                    onlineStatus = if (obj.containsKey(FIELD_ONLINE_STATUS)) {
                        obj.getIntValue(FIELD_ONLINE_STATUS)
                    } else {
                        null
                    },
                    batteryPercent = if (obj.containsKey(FIELD_BATTERY_PERCENT)) {
                        obj.getIntValue(FIELD_BATTERY_PERCENT)
                    } else {
                        null
                    },
                    recordingFid = obj.getLongValue(FIELD_RECORDING_FID),
                    shownName = obj.getString(FIELD_SHOWN_NAME).orEmpty()
                )
            }.toList()
        } catch (e: JSONException) {
            // Malformed JSON yields an empty list, which devices() then caches; only JSONException
            // is caught here.
            emptyList()
        }
    }

    /**
     * These keys define the saved format, and encode and decode share them; renaming one makes
     * data saved under the old key read back as missing.
     */
    private const val FIELD_SN = "sn"
    private const val FIELD_DEV_ID = "devId"
    private const val FIELD_TYPE = "type"
    private const val FIELD_ALIAS = "alias"
    private const val FIELD_BOUND_AT = "boundAt"
    private const val FIELD_DEVICE_SECRET = "deviceSecret"
    private const val FIELD_ACCOUNT_TYPE = "accountType"
    private const val FIELD_ACCOUNT_ID = "accountId"
    private const val FIELD_LAST_SYNC_FID = "lastSyncFid"
    private const val FIELD_LAST_ACTIVE_AT_MILLIS = "lastActiveAtMillis"
    private const val FIELD_AVATAR = "avatar"
    private const val FIELD_PRODUCTION_IMAGE = "productionImage"
    private const val FIELD_FIRMWARE_VERSION = "firmwareVersion"
    private const val FIELD_AVATAR_TYPE = "avatarType"
    private const val FIELD_DEVICE_AVATARS = "deviceAvatars"
    private const val FIELD_ONLINE_STATUS = "onlineStatus"
    private const val FIELD_BATTERY_PERCENT = "batteryPercent"
    private const val FIELD_RECORDING_FID = "recordingFid"
    private const val FIELD_SHOWN_NAME = "shownName"
}
