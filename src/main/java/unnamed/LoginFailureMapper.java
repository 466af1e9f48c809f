/*
 * Translates a session-layer login failure kind into the failure kind shown by the login UI. Many
 * kinds map one to one, several are folded into a shared UI kind, and INVALID_INPUT also depends
 * on the current authentication step. toUiKind$default fills in PHONE as the step when bit 1 of
 * its mask is set.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.base.session.LoginFailureKind;
import cn.dalrinia.mobile.android.biz.login.AuthenticationStep;
import cn.dalrinia.mobile.android.biz.login.LoginFailureUiKind;

public final class LoginFailureMapper {
    @NonNull
    public static final LoginFailureUiKind toUiKind(@NonNull LoginFailureKind loginFailureKind, @NonNull AuthenticationStep authenticationStep) {
        switch (loginFailureKind) {
            case INVALID_INPUT:
                // Example: INVALID_INPUT at PHONE or BINDING_PHONE becomes INVALID_PHONE; at any
                // other step it becomes INVALID_VERIFICATION_CODE.
                return isPhoneStep(authenticationStep) ? LoginFailureUiKind.INVALID_PHONE : LoginFailureUiKind.INVALID_VERIFICATION_CODE;
            case INVALID_VERIFICATION_CODE:
                return LoginFailureUiKind.INVALID_VERIFICATION_CODE;
            case VERIFICATION_CODE_EXPIRED:
                return LoginFailureUiKind.VERIFICATION_CODE_EXPIRED;
            case VERIFICATION_CODE_SEND_REJECTED:
                return LoginFailureUiKind.VERIFICATION_CODE_SEND_REJECTED;
            case PHONE_ALREADY_BOUND:
                return LoginFailureUiKind.PHONE_ALREADY_BOUND;
            case PHONE_ALREADY_BOUND_IN_TEAM:
                return LoginFailureUiKind.PHONE_ALREADY_BOUND_IN_TEAM;
            case PHONE_ALREADY_BOUND_TO_CURRENT_IDENTITY:
                return LoginFailureUiKind.PHONE_ALREADY_BOUND_TO_CURRENT_IDENTITY;
            case TOO_MANY_REQUESTS:
                return LoginFailureUiKind.TOO_MANY_REQUESTS;
            case NETWORK_UNAVAILABLE:
                return LoginFailureUiKind.NETWORK_UNAVAILABLE;
            case TIMED_OUT:
                return LoginFailureUiKind.TIMED_OUT;
            // Both an unauthenticated call and a closed session are shown as an expired session.
            case UNAUTHENTICATED:
            case SESSION_CLOSED:
                return LoginFailureUiKind.SESSION_EXPIRED;
            case FORBIDDEN:
                return LoginFailureUiKind.FORBIDDEN;
            case SESSION_STORAGE_UNAVAILABLE:
            // A storage failure and reentry from a storage callback share one UI kind.
            case STORAGE_CALLBACK_REENTRY:
                return LoginFailureUiKind.STORAGE_UNAVAILABLE;
            // Cancellation is shown the same way as an unavailable service.
            case CANCELLED:
            case SERVICE_UNAVAILABLE:
                return LoginFailureUiKind.SERVICE_UNAVAILABLE;
            // Any kind not listed above is an unmatched branch (it throws).
            default:
                Unreachable.noWhenBranchMatched();
                return null;
        }
    }

    public static LoginFailureUiKind toUiKind$default(LoginFailureKind loginFailureKind, AuthenticationStep authenticationStep, int i, Object obj) {
        if ((i & 1) != 0) {
            // Only the step can fall back to a default; the failure kind must always be passed.
            authenticationStep = AuthenticationStep.PHONE;
        }
        return toUiKind(loginFailureKind, authenticationStep);
    }

    /**
     * True only for PHONE and BINDING_PHONE; any other step, and null, gives false.
     */
    public static final boolean isPhoneStep(AuthenticationStep authenticationStep) {
        return authenticationStep == AuthenticationStep.PHONE || authenticationStep == AuthenticationStep.BINDING_PHONE;
    }
}
