/*
 * Reads enable_incognito_mode from a settings map: "1" or "true" in any case gives true, other
 * values give false, and a missing key passes null.
 */
package com.obtaren.qwnote.dinger.a1

import com.obtaren.qwnote.iot.callback.Callback

internal class IncognitoModeCallback(
    private val callback: Callback<Boolean>,
) : Callback<Map<String, String>> {

    override fun onSuccess(value: Map<String, String>) {
        callback.onSuccess(value["enable_incognito_mode"]?.let { it == "1" || it.equals("true", ignoreCase = true) })
    }

    override fun onException(code: String, message: String) {
        callback.onException(code, message)
    }
}
