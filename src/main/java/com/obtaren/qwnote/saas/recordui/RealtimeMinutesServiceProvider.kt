/*
 * Fetches the realtime minutes service from QNPaaS on each call; the result may be null.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.paas.QNPaaS
import com.obtaren.qwnote.paas.record.RealtimeMinutesService

internal object RealtimeMinutesServiceProvider : () -> RealtimeMinutesService? {
    override fun invoke() = QNPaaS.realtimeMinutes()
}
