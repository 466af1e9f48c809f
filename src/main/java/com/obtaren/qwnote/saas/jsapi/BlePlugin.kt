package com.obtaren.qwnote.saas.jsapi

import com.obtaren.qwnote.webview.jsapi.LiteJsApiPlugin

/**
 * The "internal.ble" JS API module QNSaaS registers for the web pages. Nothing in the app's code
 * names the BLE calls those pages make, so the module carries no calls yet and registers no exec
 * actions ([ACTIONS] is empty); the pages' device work goes through the dinger plugins.
 */
class BlePlugin : LiteJsApiPlugin() {
    companion object {
        @JvmField
        val ACTIONS: Collection<String> = emptyList()
    }
}
