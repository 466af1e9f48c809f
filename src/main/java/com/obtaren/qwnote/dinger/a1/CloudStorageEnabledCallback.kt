/*
 * Turns a settings map into whether cloud storage is enabled: true only when storage_type is
 * present, not blank, and not "-1". Errors pass through unchanged.
 */
package com.obtaren.qwnote.dinger.a1

import com.obtaren.qwnote.iot.callback.Callback

internal class CloudStorageEnabledCallback(
    private val callback: Callback<Boolean>,
) : Callback<Map<String, String>> {

    override fun onSuccess(value: Map<String, String>) {
        val storageType = value["storage_type"]
        callback.onSuccess(!storageType.isNullOrBlank() && storageType != "-1")
    }

    override fun onException(code: String, message: String) {
        callback.onException(code, message)
    }
}
