package unnamed

import cn.dalrinia.mobile.android.base.session.LoginCallKind
import cn.dalrinia.mobile.android.base.session.ThirdPartyLoginFailureKind

/**
 * A login call that finished and whose outcome the login screen has not handled yet: its
 * sequence number, what kind of call it was, the failure it ended with, and whether it was a
 * code resend that went through.
 */
data class PendingCall(
    val id: Long,
    val kind: LoginCallKind,
    val loginFailure: ResumeToken?,
    val thirdPartyFailure: ThirdPartyLoginFailureKind?,
    val verifyLinkSent: Boolean,
) {
    /** The names the login screen reads the same values under. */
    val revision: Long get() = id
    val callKind: LoginCallKind get() = kind
    val failure: ResumeToken? get() = loginFailure
    val isResend: Boolean get() = verifyLinkSent
}
