/*
 * Turns a login feedback value into user-visible text: describeFeedback dispatches on the variant,
 * and the two id lookups map each failure kind to a string resource that the Context resolves.
 */
package cn.dalrinia.mobile.android.biz.login;

import android.content.Context;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.session.ThirdPartyLoginFailureKind;

import android.annotation.NonNull;
import androidx.annotation.StringRes;
import unnamed.Unreachable;

/**
 * Maps login feedback kinds to localized messages.
 */
public final class LoginMessages {

    /**
     * Resolves text with Context.getText rather than getString, so styled string resources keep
     * their spans.
     */
    @NonNull
    public static CharSequence describeFeedback(@NonNull LoginFeedback feedback, @NonNull Context context) {
        if (feedback instanceof LoginFeedback.Failure failure) {
            CharSequence serverMessage = failure.serverMessage();
            // A non-null server message wins over the localized text even when it is empty; only a
            // null message falls back to the kind's resource.
            return serverMessage != null ? serverMessage : context.getText(loginFailureMessageId(failure.kind()));
        }
        if (feedback instanceof LoginFeedback.ThirdPartyFailure failure) {
            return context.getText(thirdPartyFailureMessageId(failure.kind()));
        }
        if (feedback instanceof LoginFeedback.ResendSucceeded) {
            return context.getText(R.string.login_feedback_resend_succeeded);
        }
        // Reached only by a variant not matched above; Java still needs a return statement after
        // the Unreachable.fail() call, hence the null.
        Unreachable.fail();
        return null;
    }

    /**
     * Gives each listed kind its own resource; several kinds share names with
     * ThirdPartyLoginFailureKind constants but map to different strings here.
     */
    @StringRes
    public static int loginFailureMessageId(@NonNull LoginFailureUiKind kind) {
        return switch (kind) {
            case INVALID_PHONE -> R.string.login_phone_invalid;
            case INVALID_VERIFICATION_CODE -> R.string.login_feedback_invalid_code;
            case VERIFICATION_CODE_EXPIRED -> R.string.login_error_verification_code_expired;
            case PHONE_ALREADY_BOUND -> R.string.login_error_phone_already_bound;
            case PHONE_ALREADY_BOUND_IN_TEAM -> R.string.login_error_phone_already_bound_in_team;
            case PHONE_ALREADY_BOUND_TO_CURRENT_IDENTITY ->
                    R.string.login_error_phone_already_bound_to_current_identity;
            case TOO_MANY_REQUESTS -> R.string.login_error_too_many_requests;
            case VERIFICATION_CODE_SEND_REJECTED -> R.string.login_error_code_send_rejected;
            case NETWORK_UNAVAILABLE -> R.string.login_error_network_unavailable;
            case TIMED_OUT -> R.string.login_error_timed_out;
            case SERVICE_UNAVAILABLE -> R.string.login_error_service_unavailable;
            case SESSION_EXPIRED -> R.string.login_error_unauthenticated;
            case STORAGE_UNAVAILABLE -> R.string.login_error_session_storage_unavailable;
            case FORBIDDEN -> R.string.login_error_forbidden;
            // Kinds without a case go to Unreachable.fail(); if that call returns, the result is
            // 0, which is not a valid resource id, so any new kind needs its own case.
            default -> {
                Unreachable.fail();
                yield 0;
            }
        };
    }

    /**
     * Follows the same pattern as loginFailureMessageId: TOO_MANY_REQUESTS, NETWORK_UNAVAILABLE,
     * SERVICE_UNAVAILABLE and STORAGE_UNAVAILABLE map to the login_third_party strings, not to the
     * ones above.
     */
    @StringRes
    public static int thirdPartyFailureMessageId(@NonNull ThirdPartyLoginFailureKind kind) {
        return switch (kind) {
            case PROVIDER_NOT_INSTALLED -> R.string.login_dingtalk_unavailable_message;
            case AUTHORIZATION_INTERRUPTED -> R.string.login_third_party_authorization_interrupted;
            case AUTHORIZATION_TIMED_OUT -> R.string.login_third_party_authorization_timed_out;
            case INVALID_OR_EXPIRED_AUTHORIZATION -> R.string.login_third_party_authorization_invalid;
            case TOO_MANY_REQUESTS -> R.string.login_third_party_too_many_requests;
            case NETWORK_UNAVAILABLE -> R.string.login_third_party_network_unavailable;
            case SERVICE_UNAVAILABLE -> R.string.login_third_party_service_unavailable;
            case PROTOCOL_VIOLATION -> R.string.login_third_party_protocol_violation;
            case STORAGE_UNAVAILABLE -> R.string.login_third_party_storage_unavailable;
            default -> {
                Unreachable.fail();
                yield 0;
            }
        };
    }
}
