/*
 * No-op Callback<Unit> that ignores both success and exception, for callers that need no result.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback

class UnitCallback : Callback<Unit> {
    override fun onException(code: String, message: String) = Unit

    override fun onSuccess(result: Unit) = Unit
}
