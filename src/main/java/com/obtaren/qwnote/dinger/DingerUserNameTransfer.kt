/*
 * Sends the user's nickname to a device as a rendered image file and records it once the device
 * reports success. onDeviceIdle runs a chain of checks, claims a single pending slot, renders the
 * image, builds JSON params and starts the send. handleTransferResult later takes the pending name
 * under the same lock and, on a "success" status, writes it to the cache and pushes it to the
 * server. Only one transfer can be pending at a time.
 */
package com.obtaren.qwnote.dinger

import com.android.dingersdk.nativeInterface.DingerAudioTools
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import org.json.JSONException
import org.json.JSONObject

class DingerUserNameTransfer(
    private val deviceTypeProvider: () -> DingerDeviceType?,
    private val nicknameProvider: () -> String?,
    private val serverShownNameProvider: () -> String?,
    private val cache: DingerUserNameCache,
    private val updateServerShownName: (String, Callback<Unit>) -> Unit,
    private val imageRenderer: (String) -> DingerUserNameImage? = DingerUserNameImageRenderer.INSTANCE::render,
    private val sendFile: (String) -> Int = DingerAudioTools::StartSendFile
) {
    /**
     * Guards pendingName, which onDeviceIdle, handleTransferResult, clearCache and
     * clearPendingName all read or write.
     */
    private val pendingLock = Any()

    /**
     * Nickname whose transfer is in flight; while it is non-null, new idle events start nothing.
     */
    private var pendingName: String? = null

    fun onDeviceIdle(firmwareVersion: String) {
        val deviceType = deviceTypeProvider()
        // 4G devices are skipped even when they support the business.
        if (deviceType == null || !deviceType.supportsDingerBusiness || deviceType.is4G()) {
            DingerTraceUtils.i(TAG, "[onDeviceIdle] unsupported device type=$deviceType")
            return
        }
        if (!supportsFirmwareVersion(firmwareVersion)) {
            DingerTraceUtils.i(TAG, "[onDeviceIdle] unsupported firmware=$firmwareVersion type=$deviceType")
            return
        }
        val nickname = nicknameProvider().orEmpty()
        if (nickname.isBlank()) {
            DingerTraceUtils.i(TAG, "[onDeviceIdle] nickname is empty")
            return
        }
        val serverShownName = serverShownNameProvider().orEmpty()
        if (nickname == serverShownName) {
            DingerTraceUtils.i(TAG, "[onDeviceIdle] server shown_name unchanged")
            return
        }
        val localShownName = cache.read()
        // This check also skips names whose server update failed, because handleTransferResult
        // writes the cache before calling the server.
        if (nickname == localShownName) {
            DingerTraceUtils.i(TAG, "[onDeviceIdle] local shown_name unchanged")
            return
        }
        // The check and the set happen under one lock so two concurrent idle calls cannot both
        // start a send; the later one returns silently.
        synchronized(pendingLock) {
            if (pendingName != null) {
                return
            }
            pendingName = nickname
        }
        val image = imageRenderer(nickname)
        if (image == null) {
            clearPendingName(nickname)
            DingerTraceUtils.i(TAG, "[onDeviceIdle] image generation failed")
            return
        }
        val params = try {
            JSONObject().apply {
                put("attrs", FILE_ATTRIBUTES)
                put("verify_code", image.md5)
                put("filePath", image.path)
                put("offset", 0)
            }.toString()
        } catch (e: JSONException) {
            clearPendingName(nickname)
            DingerTraceUtils.i(TAG, "[onDeviceIdle] params failed: ${e.message}")
            return
        }
        // A negative result counts as failure; otherwise the name stays pending until
        // handleTransferResult runs.
        val result = sendFile(params)
        if (result < 0) {
            clearPendingName(nickname)
            DingerTraceUtils.i(TAG, "[onDeviceIdle] StartSendFile failed result=$result")
        }
    }

    fun handleTransferResult(json: String?) {
        val isSuccess = try {
            // A null or empty payload counts as failure without throwing.
            val obj = if (json.isNullOrEmpty()) null else JSONObject(json)
            obj?.optString("status") == RESULT_SUCCESS
        } catch (e: JSONException) {
            DingerTraceUtils.i(TAG, "[handleTransferResult] parse failed: ${e.message}")
            false
        }
        val nickname: String?
        synchronized(pendingLock) {
            nickname = pendingName
            pendingName = null
        }
        if (!isSuccess || nickname.isNullOrBlank()) {
            return
        }
        cache.write(nickname)
        updateServerShownName(nickname, object : Callback<Unit> {
            override fun onSuccess(value: Unit) {
                DingerTraceUtils.i(TAG, "[handleTransferResult] shown_name updated")
            }

            override fun onException(code: String, message: String) {
                DingerTraceUtils.i(TAG, "[handleTransferResult] update failed code=$code msg=$message")
            }
        })
    }

    fun clearCache() {
        synchronized(pendingLock) { pendingName = null }
        cache.clear()
    }

    /**
     * Releases the slot only if it still holds this nickname, leaving a slot claimed for a
     * different name untouched.
     */
    private fun clearPendingName(nickname: String) {
        synchronized(pendingLock) {
            if (pendingName == nickname) {
                pendingName = null
            }
        }
    }

    companion object {
        private const val TAG = "DingerUserNameTransfer"

        /**
         * Compared part by part, so 1.6.81 and 1.7.0 pass and 1.6.79 fails.
         */
        private val MINIMUM_FIRMWARE_VERSION = intArrayOf(1, 6, 80)

        // Compares a "V1.2.3-suffix" style version against MINIMUM_FIRMWARE_VERSION.
        fun supportsFirmwareVersion(firmwareVersion: String): Boolean {
            val parts = firmwareVersion
                .removePrefix("V")
                .removePrefix("v")
                .substringBefore('-')
                .split('.')
            if (parts.size != MINIMUM_FIRMWARE_VERSION.size) {
                return false
            }
            // The return inside the inline map lambda exits the whole function with false.
            val version = parts.map { it.toIntOrNull() ?: return false }
            for (i in version.indices) {
                if (version[i] > MINIMUM_FIRMWARE_VERSION[i]) {
                    return true
                }
                if (version[i] < MINIMUM_FIRMWARE_VERSION[i]) {
                    return false
                }
            }
            return true
        }
        private const val FILE_ATTRIBUTES = "image@bmp@usrinfo@192@32@16"
        private const val RESULT_SUCCESS = "success"
    }
}
