/*
 * Completes a bind when the new session's connection attempt returns: success logs serial and
 * device id, hands the session to the caller and may enable incognito, while failure discards the
 * session and then reports the error.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import unnamed.TraceLog

internal class ConnectBoundSessionTraceCallback(
    private val newSession: DingerSessionImpl,
    private val callback: Callback<DingerSession>,
    private val enableIncognitoModeAfterBind: Boolean,
    private val dingerImpl: DingerImpl
) : Callback<Unit> {
    override fun onSuccess(result: Unit) {
        DingerTraceUtils.i("DingerImpl", "[bind] success sn=${newSession.sn} deviceId=${newSession.deviceId}")
        // The caller receives newSession itself, since this callback's own result is only Unit.
        callback.onSuccess(newSession)
        if (enableIncognitoModeAfterBind) {
            dingerImpl.applyIncognitoModeAfterBind(newSession)
        }
    }

    override fun onException(code: String, msg: String) {
        TraceLog.appendTrace(StringBuilder("[bind] fail(connect) sn=${newSession.sn} code=$code msg="), msg, "DingerImpl")
        dingerImpl.discard(newSession, newSession.sn)
        callback.onException(code, msg)
    }
}
