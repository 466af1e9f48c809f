/*
 * Waits for a cleanup call to finish, then either restarts login from the given draft or shows a
 * phone-step failure. Both steps only run while the holder still has the same lifecycle generation
 * and is open and active. The generation check also guards clearing lifecycleJob, so a job
 * replaced by a newer one leaves the holder alone.
 */
package cn.dalrinia.mobile.android.biz.login

import cn.dalrinia.mobile.android.base.session.IdentityResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import unnamed.LoginFailureMapper

private suspend fun restartLoginJob(
    cleanup: Deferred<IdentityResult>,
    holder: AuthenticationStateHolder,
    expectedLifecycleGeneration: Long,
    draft: AuthenticationDraft,
) {
    val result = try {
        cleanup.await()
    } catch (cause: CancellationException) {
        // A cancelled cleanup ends the restart silently; the finally block still runs first.
        return
    } finally {
        // Only clear the job reference while no newer lifecycle generation has replaced it.
        if (holder.lifecycleGeneration == expectedLifecycleGeneration) {
            holder.lifecycleJob = null
        }
    }
    // After the await, a newer generation, a closed holder or an inactive holder makes this result
    // stale, so it is dropped.
    if (holder.lifecycleGeneration != expectedLifecycleGeneration || holder.closed || !holder.isActive()) {
        return
    }
    when (result) {
        is IdentityResult.Empty -> {
            // The pending draft is cleared before the restart, which is handed the draft directly.
            holder.pendingDraft = null
            holder.onDraftRestart(draft)
        }
        is IdentityResult.Failure -> {
            // Keeps the step and inputs and sets the operation back to IDLE. It adds a failure
            // from the result's kind, mapped as a PHONE-step error, plus the server message.
            holder.updateState(
                holder.state.copy(
                    holder.state.step,
                    holder.state.phoneInput,
                    holder.state.groupedPhone,
                    holder.state.canSubmitPhone,
                    holder.state.maskedPhone,
                    holder.state.verificationCode,
                    holder.state.termsAccepted,
                    true,
                    false,
                    AuthenticationOperation.IDLE,
                    null,
                    holder.state.canResend,
                    holder.state.showsCleanupRetry,
                    holder.state.failure,
                    holder.createFailure(
                        LoginFailureMapper.toUiKind(result.failure.kind, AuthenticationStep.PHONE),
                        result.failure.serverMessage,
                    ),
                ),
            )
        }
    }
}
