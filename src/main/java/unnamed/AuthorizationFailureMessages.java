/*
 * Turns an AuthorizationFailure into an Android string resource id by testing its subtype, so a
 * caller can show a message for each failure kind. Closed yields null, meaning there is no
 * message, and any subtype not listed falls back to the generic service failure string.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.JvmStatic;
import cn.dalrinia.mobile.android.R;

import com.alibaba.dalrinia.core.AuthorizationFailure;

import java.util.Objects;

/**
 * Maps an authorization failure to the string resource describing it; a closed failure has none.
 */
public final class AuthorizationFailureMessages {

    /**
     * Each instanceof test runs top to bottom and the first match wins. A null argument throws
     * from requireNonNull before any test runs.
     */
    @JvmStatic
    @Nullable
    public static final Integer getFailureMessageResId(@NonNull AuthorizationFailure authorizationFailure) {
        Objects.requireNonNull(authorizationFailure);
        if (authorizationFailure instanceof AuthorizationFailure.AuthenticationRequired) {
            return R.string.connector_failure_unauthenticated;
        } else if (authorizationFailure instanceof AuthorizationFailure.PermissionDenied) {
            return R.string.connector_failure_forbidden;
        } else if (authorizationFailure instanceof AuthorizationFailure.ConfigurationRequired) {
            return R.string.connector_failure_configuration_required;
        } else if (authorizationFailure instanceof AuthorizationFailure.OpenFailed) {
            return R.string.connector_failure_open_failed;
        } else if (authorizationFailure instanceof AuthorizationFailure.TimedOut) {
            return R.string.connector_failure_timed_out;
        } else if (authorizationFailure instanceof AuthorizationFailure.Denied) {
            return R.string.connector_failure_denied;
        } else if (authorizationFailure instanceof AuthorizationFailure.Expired) {
            return R.string.connector_failure_expired;
        } else if (authorizationFailure instanceof AuthorizationFailure.WrongRegion) {
            return R.string.connector_failure_wrong_region;
        } else if (authorizationFailure instanceof AuthorizationFailure.Closed) {
            // Null here differs from the fallback below: a caller must read a null result as
            // nothing to show, not as an unknown error.
            return null;
        } else {
            return R.string.connector_failure_service;
        }
    }
}
