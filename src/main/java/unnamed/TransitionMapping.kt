package unnamed

import cn.dalrinia.mobile.android.base.session.LoginFailureKind
import cn.dalrinia.mobile.android.base.session.LoginRecoveryDirective
import cn.dalrinia.mobile.android.base.session.LoginTransitionKind
import com.alibaba.dalrinia.core.SessionFailure

/** A login step that failed with [kind]; the screen recovers as [directive] says. */
fun transitionFor(kind: LoginFailureKind, directive: LoginRecoveryDirective): LoginTransition =
    LoginTransition(LoginTransitionKind.FAILED, directive, LoginFailure(kind, directive, null), null)

/** A login step the session refused: its failure under the login's kind of the same name. */
fun SessionFailure.transitionFromFailure(directive: LoginRecoveryDirective): LoginTransition =
    transitionFor(loginFailureKind(), directive)

/** A login step the session completed: where the login goes next and when a code may be resent. */
fun ContinuationResult.transitionFromResult(): LoginTransition =
    LoginTransition(
        LoginTransitionKind.valueOf(transitionKind.name),
        recoveryDirective?.let { LoginRecoveryDirective.valueOf(it.name) },
        null,
        count,
    )

// Failures without a login kind of their own (account cancellation, binding states) count as the
// service being unavailable.
private fun SessionFailure.loginFailureKind(): LoginFailureKind =
    when (this) {
        is SessionFailure.InvalidInput -> LoginFailureKind.INVALID_INPUT
        is SessionFailure.InvalidVerificationCode -> LoginFailureKind.INVALID_VERIFICATION_CODE
        is SessionFailure.VerificationCodeExpired -> LoginFailureKind.VERIFICATION_CODE_EXPIRED
        is SessionFailure.VerificationCodeSendRejected -> LoginFailureKind.VERIFICATION_CODE_SEND_REJECTED
        is SessionFailure.PhoneAlreadyBound -> LoginFailureKind.PHONE_ALREADY_BOUND
        is SessionFailure.PhoneAlreadyBoundInTeam -> LoginFailureKind.PHONE_ALREADY_BOUND_IN_TEAM
        is SessionFailure.PhoneAlreadyBoundToCurrentIdentity -> LoginFailureKind.PHONE_ALREADY_BOUND_TO_CURRENT_IDENTITY
        is SessionFailure.TooManyRequests -> LoginFailureKind.TOO_MANY_REQUESTS
        is SessionFailure.Unauthenticated -> LoginFailureKind.UNAUTHENTICATED
        is SessionFailure.Forbidden -> LoginFailureKind.FORBIDDEN
        is SessionFailure.SessionClosed -> LoginFailureKind.SESSION_CLOSED
        is SessionFailure.Cancelled -> LoginFailureKind.CANCELLED
        is SessionFailure.TimedOut -> LoginFailureKind.TIMED_OUT
        is SessionFailure.NetworkUnavailable -> LoginFailureKind.NETWORK_UNAVAILABLE
        is SessionFailure.SessionStorageUnavailable -> LoginFailureKind.SESSION_STORAGE_UNAVAILABLE
        is SessionFailure.StorageCallbackReentry -> LoginFailureKind.STORAGE_CALLBACK_REENTRY
        else -> LoginFailureKind.SERVICE_UNAVAILABLE
    }
