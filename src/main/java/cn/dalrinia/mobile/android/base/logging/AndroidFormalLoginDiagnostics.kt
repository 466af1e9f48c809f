package cn.dalrinia.mobile.android.base.logging

import android.os.SystemClock
import java.util.UUID
import unnamed.LoginTelemetry
import unnamed.SwiftAndKotlinCoordinationLoggerLogEvent0

/**
 * Opens one [AndroidFormalLoginObservation] per formal-login operation: each has its own
 * correlation id, is timed from its start on [clock] and writes to [logger]; the start is logged
 * at once.
 */
class AndroidFormalLoginDiagnostics(
    private val logger: SwiftAndKotlinCoordinationLoggerLogEvent0 = LoginTelemetry.INSTANCE,
    private val clock: () -> Long = SystemClock::elapsedRealtime,
) {
    internal fun startObservation(operation: AndroidFormalLoginOperation): AndroidFormalLoginObservation =
        AndroidFormalLoginObservation(operation, UUID.randomUUID().toString(), clock(), clock, logger)
            .also { it.recordStart() }
}
