/*
 * Continues a bind after the bound-device list refresh: success passes the list to DingerImpl to
 * connect the new session, and failure ends the bind.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback
import unnamed.TraceLog

internal class BindRefreshCallback(
    private val dingerImpl: DingerImpl,
    private val newSession: DingerSessionImpl,
    private val request: BindRequest,
    private val callback: Callback<DingerSession>,
    private val sn: String
) : Callback<List<BoundDevice>> {
    override fun onSuccess(result: List<BoundDevice>) {
        dingerImpl.connectBoundSessionAfterRefresh(newSession, result, request.enableIncognitoModeAfterBind, callback)
    }

    override fun onException(code: String, msg: String) {
        TraceLog.appendTrace(StringBuilder("[bind] fail(refresh) sn=$sn code=$code msg="), msg, "DingerImpl")
        // The session is discarded before the caller is told of the failure.
        dingerImpl.discard(newSession, sn)
        callback.onException(code, msg)
    }
}
