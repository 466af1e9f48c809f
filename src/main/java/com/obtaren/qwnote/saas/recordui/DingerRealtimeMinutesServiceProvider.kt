/*
 * Returns QNSaaS.dingerRealtimeMinutes, read afresh on every invoke; the nullable return type
 * means callers must handle null.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.dinger.realtime.DingerRealtimeMinutesService
import com.obtaren.qwnote.saas.QNSaaS

internal object DingerRealtimeMinutesServiceProvider : () -> DingerRealtimeMinutesService? {
    override fun invoke() = QNSaaS.dingerRealtimeMinutes
}
