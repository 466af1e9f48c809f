/*
 * Device callback for a Unit result that ignores both success and failure.
 */
package com.obtaren.qwnote.dinger.realtime

import com.obtaren.qwnote.iot.callback.Callback

private class EmptyDingerCallback : Callback<Unit> {
    override fun onSuccess(result: Unit) {
    }

    override fun onException(code: String, message: String) {
    }
}
