package unnamed

import cn.dalrinia.mobile.android.base.session.LoginFailureKind
import cn.dalrinia.mobile.android.base.session.LoginRecoveryDirective
import cn.dalrinia.mobile.android.base.session.LoginTransitionKind
import java.util.Locale

// The values the formal-login log lines carry: lower-case names of the login's own kinds.

/** The outcome logged for a completed login step: where the login went. */
fun LoginTransitionKind.completionOutcome(): String = name.lowercase(Locale.ROOT)

/** The cause logged for a failed login step. */
fun LoginFailureKind.failureCategory(): String = name.lowercase(Locale.ROOT)

/** The recovery logged for a failed login step: what the user is asked to do next. */
fun LoginRecoveryDirective.requiredActionCategory(): String = name.lowercase(Locale.ROOT)

/**
 * The outcome logged for a failed login step: rejected input the user corrects, a refusal that
 * asks to sign in again, or a failure the same step may be retried after.
 */
fun LoginFailureKind.retryOutcome(): String =
    when (this) {
        LoginFailureKind.INVALID_INPUT,
        LoginFailureKind.INVALID_VERIFICATION_CODE,
        LoginFailureKind.VERIFICATION_CODE_EXPIRED,
        LoginFailureKind.VERIFICATION_CODE_SEND_REJECTED,
        LoginFailureKind.PHONE_ALREADY_BOUND,
        LoginFailureKind.PHONE_ALREADY_BOUND_IN_TEAM,
        LoginFailureKind.PHONE_ALREADY_BOUND_TO_CURRENT_IDENTITY,
        -> "rejected"
        LoginFailureKind.UNAUTHENTICATED,
        LoginFailureKind.FORBIDDEN,
        LoginFailureKind.SESSION_CLOSED,
        -> "sign_in_required"
        LoginFailureKind.CANCELLED -> "cancelled"
        LoginFailureKind.TOO_MANY_REQUESTS,
        LoginFailureKind.TIMED_OUT,
        LoginFailureKind.NETWORK_UNAVAILABLE,
        LoginFailureKind.SERVICE_UNAVAILABLE,
        LoginFailureKind.SESSION_STORAGE_UNAVAILABLE,
        LoginFailureKind.STORAGE_CALLBACK_REENTRY,
        -> "retryable"
    }
