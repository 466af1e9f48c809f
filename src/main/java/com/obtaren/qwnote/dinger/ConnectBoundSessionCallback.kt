/*
 * Finishes a bind after connecting the session rebuilt from the refreshed list: success reaches
 * the caller first and may then trigger incognito mode, while failure is traced and forwarded.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback
import unnamed.TraceLog

internal class ConnectBoundSessionCallback(
    private val callback: Callback<DingerSession>,
    private val enableIncognitoModeAfterBind: Boolean,
    private val dingerImpl: DingerImpl,
    private val newSession: DingerSessionImpl
) : Callback<DingerSession> {
    override fun onSuccess(session: DingerSession) {
        callback.onSuccess(session)
        // Incognito starts only after the caller already has the session.
        if (enableIncognitoModeAfterBind) {
            dingerImpl.applyIncognitoModeAfterBind(session)
        }
    }

    override fun onException(code: String, msg: String) {
        TraceLog.appendTrace(StringBuilder("[bind] fail(rebuild 4G) sn=${newSession.sn} code=$code msg="), msg, "DingerImpl")
        callback.onException(code, msg)
    }
}
