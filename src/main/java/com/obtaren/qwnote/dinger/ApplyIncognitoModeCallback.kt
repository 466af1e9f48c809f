/*
 * Reports the outcome of turning on incognito mode for a just-bound session, logging success
 * through the session log and failure as a warning with serial, code and message.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import unnamed.SessionLogAppender

internal class ApplyIncognitoModeCallback(
    private val session: DingerSession
) : Callback<Unit> {
    override fun onSuccess(result: Unit) {
        SessionLogAppender.log(session, StringBuilder("[bind] enable incognito success sn="), "DingerImpl")
    }

    override fun onException(code: String, msg: String) {
        DingerTraceUtils.w("DingerImpl", "[bind] enable incognito failed sn=${session.sn} code=$code msg=$msg")
    }
}
