/*
 * Applies incognito settings from a record task query to the session, but only if the query still
 * matches the session's current record. A failed query is logged and the session is left
 * unchanged.
 */
package com.obtaren.qwnote.dinger.realtime

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.iot.util.DingerTraceUtils

internal class RecordTaskIncognitoCallback(
    private val recordFid: Long,
    private val session: Dinger4GBoundRealtimeMinutesSession,
) : QNCallback<DingerRecordTaskIncognitoSettings> {

    override fun onSuccess(settings: DingerRecordTaskIncognitoSettings) {
        // The query may come back after the session has moved to another record, for example fid
        // 12 while the current fid is 13. Such a result is dropped, so stale settings never
        // overwrite the new record's state.
        if (recordFid != session.currentRecordFid) return
        DingerTraceUtils.i(
            "Dinger4GBoundSession",
            "[4GBoundSession][4G][incognito] record task enabled=${settings.enabled} " +
                "retainTranscript=${settings.retainTranscript} fid=$recordFid"
        )
        session.applyIncognitoSettings(settings.enabled, settings.retainTranscript, IncognitoSource.RECORD_TASK)
    }

    /**
     * There is no retry here, and the caller is not told; the incognito state simply stays as it
     * was.
     */
    override fun onException(e: QNError) {
        DingerTraceUtils.i(
            "Dinger4GBoundSession",
            StringBuilder().apply {
                append("[4GBoundSession][4G][incognito] record task query failed")
                append(" code=").append(e.code)
                append(" msg=").append(e.reason)
            }.toString()
        )
    }
}
