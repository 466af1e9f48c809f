package cn.dalrinia.mobile.android.biz.expertsuite

import cn.dalrinia.mobile.android.base.logging.Log
import unnamed.ExpertSuiteOwner
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs action against current and logs any Throwable other than cancellation instead of rethrowing,
 * so callers never see a failure.
 */
internal suspend fun runCommand(current: ExpertSuiteOwner, action: suspend (ExpertSuiteOwner) -> Unit) {
    try {
        action(current)
    } catch (cancelled: CancellationException) {
        throw cancelled
    } catch (error: Throwable) {
        // Only the exception's toString is logged, without a stack trace.
        val reason = error.toString()
        Log.w(
            "expert suite command failed",
            tag = "expert-suite",
            attributes = mapOf(
                "reason" to reason,
            ),
        )
    }
}
