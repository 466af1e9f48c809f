/*
 * Adapts a bound-device list callback to a Unit one: the list is discarded on success, and
 * failures pass through unchanged.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback

internal class RefreshDevicePropertiesCallback(
    private val callback: Callback<Unit>
) : Callback<List<BoundDevice>> {
    override fun onSuccess(result: List<BoundDevice>) {
        callback.onSuccess(Unit)
    }

    override fun onException(code: String, msg: String) {
        callback.onException(code, msg)
    }
}
