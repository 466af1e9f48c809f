/*
 * Logs the life of one login operation: a start event, then a single outcome, either completed or
 * failed, carrying the elapsed time and the label. recordStart logs every time it is called, while
 * fail and complete both go through runOnce and share the dispatched flag. Whichever of
 * handleResult, handleState, fail or cancel reaches it first decides the outcome, and later calls
 * log nothing. Any exception thrown by the logger is swallowed, so logging cannot break the login
 * flow.
 */
package cn.dalrinia.mobile.android.base.logging

import cn.dalrinia.mobile.android.base.session.FlowState
import cn.dalrinia.mobile.android.base.session.LoginFailureKind
import cn.dalrinia.mobile.android.base.session.LoginRecoveryDirective
import cn.dalrinia.mobile.android.base.session.LoginTransitionKind
import unnamed.LoginFailure
import unnamed.LoginTransition
import unnamed.SwiftAndKotlinCoordinationLoggerLogEvent0
import unnamed.completionOutcome
import unnamed.failureCategory
import unnamed.requiredActionCategory
import unnamed.retryOutcome

internal class AndroidFormalLoginObservation(
    private val operation: AndroidFormalLoginOperation,
    private val label: String,
    private val startTime: Long,
    private val clock: () -> Long,
    private val logger: SwiftAndKotlinCoordinationLoggerLogEvent0,
) {
    /**
     * Set by the first terminal event and never reset, so one instance reports one outcome.
     */
    private var dispatched = false

    fun recordStart() {
        runSafely {
            logger.logLoginStarted(operation.logValue, label)
        }
    }

    /**
     * Clamped so that a clock running backwards gives zero: a start of 1000 and a clock reading of
     * 900 log 0, not -100.
     */
    private fun elapsedMillis(): Long = (clock() - startTime).coerceAtLeast(0L)

    fun handleResult(result: LoginTransition) {
        // Checked before the general failure branch, so a cancellation is logged as a completion
        // with outcome "cancelled" rather than as a failure.
        if (result.failure?.kind == LoginFailureKind.CANCELLED) {
            complete("cancelled")
            return
        }
        result.failure?.let { failure ->
            fail(failure)
            return
        }
        if (result.kind == LoginTransitionKind.FAILED) {
            // A FAILED result without a failure object is reported as SERVICE_UNAVAILABLE, and its
            // recovery defaults to RETRY_RESTORE.
            fail(LoginFailure(LoginFailureKind.SERVICE_UNAVAILABLE, result.recovery ?: LoginRecoveryDirective.RETRY_RESTORE, null))
            return
        }
        complete(result.kind.completionOutcome())
    }

    fun handleState(state: FlowState) {
        when (state) {
            is FlowState.Created -> complete("created")
            is FlowState.Broken -> fail(state.failure)
        }
    }

    fun fail(failure: LoginFailure) {
        runOnce {
            logger.logLoginFailed(
                operation.logValue,
                failure.kind.failureCategory(),
                failure.recovery.requiredActionCategory(),
                failure.kind.retryOutcome(),
                elapsedMillis(),
                label,
            )
        }
    }

    fun cancel() {
        complete("cancelled")
    }

    private fun complete(outcome: String) {
        runOnce {
            logger.logLoginCompleted(operation.logValue, outcome, elapsedMillis(), label)
        }
    }

    /**
     * The flag is set before the action runs, so even an action that throws uses up the single
     * dispatch.
     */
    private fun runOnce(action: () -> Unit) {
        if (dispatched) return
        dispatched = true
        runSafely(action)
    }

    /**
     * Only Exception is caught. Throwables that are not Exceptions still propagate.
     */
    private fun runSafely(action: () -> Unit) {
        try {
            action()
        } catch (_: Exception) {
            // 记录诊断时的异常一律忽略。
        }
    }
}
