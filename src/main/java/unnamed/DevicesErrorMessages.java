/*
 * Maps each DevicesFailure value to the string resource id used to show that failure to the user.
 * Callers pass the enum and get back an int resource id, with one case for each listed failure.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.biz.settings.DevicesFailure;

public final class DevicesErrorMessages {
    public static final int getErrorMessageRes(@NonNull cn.dalrinia.mobile.android.biz.settings.DevicesFailure devicesFailure) {
        // Switching on a null enum throws NullPointerException, so callers must pass a value.
        switch (devicesFailure) {
            case NOT_LOGGED_IN:
                return R.string.devices_error_not_logged_in;
            case CLOSED:
                return R.string.devices_error_closed;
            case ENVIRONMENT_UNSUPPORTED:
                return R.string.devices_error_environment_unsupported;
            case PLATFORM_UNSUPPORTED:
                return R.string.devices_error_platform_unsupported;
            case ORGANIZATION_UNAVAILABLE:
                return R.string.devices_error_organization_unavailable;
            case IDENTITY_UNAVAILABLE:
                return R.string.devices_error_identity_unavailable;
            case IDENTITY_CHANGED:
                return R.string.devices_error_identity_changed;
            case DEVICE_IDENTITY_UNAVAILABLE:
                return R.string.devices_error_device_identity_unavailable;
            case INVALID_TARGET:
                return R.string.devices_error_invalid_target;
            case NOT_CONNECTED:
                return R.string.devices_error_not_connected;
            case AWAITING_CONFIRMATION:
                return R.string.devices_error_awaiting_confirmation;
            case AUTHENTICATION_REQUIRED:
                return R.string.devices_error_authentication_required;
            case BUSY:
                return R.string.devices_error_busy;
            case DEVICE_PENDING:
                return R.string.devices_error_device_pending;
            case TARGET_NOT_CONNECTABLE:
                return R.string.devices_error_target_not_connectable;
            case TARGET_TIMEOUT:
                return R.string.devices_error_target_timeout;
            case TARGET_OFFLINE:
                return R.string.devices_error_target_offline;
            case TARGET_REJECTED:
                return R.string.devices_error_target_rejected;
            case CONNECTION_DISABLED:
                return R.string.devices_error_connection_disabled;
            case INVALID_REQUEST:
                return R.string.devices_error_invalid_request;
            case FORBIDDEN:
                return R.string.devices_error_forbidden;
            case NOT_FOUND:
                return R.string.devices_error_not_found;
            case RATE_LIMITED:
                return R.string.devices_error_rate_limited;
            case SERVICE_UNAVAILABLE:
                return R.string.devices_error_service_unavailable;
            // These two runtime cases use remote_runtime_ strings instead of devices_error_ ones,
            // so changing their wording means editing those other resources.
            case RUNTIME_NOT_READY:
                return R.string.remote_runtime_not_ready;
            case RUNTIME_UNSUPPORTED:
                return R.string.remote_runtime_unsupported;
            case PROTOCOL:
                return R.string.devices_error_protocol;
            case INTERNAL:
                return R.string.devices_error_internal;
            // A value with no case here goes to Unreachable.fail(); the 0 is returned only if that
            // call comes back, and 0 is not a valid resource id to look up.
            default:
                Unreachable.fail();
                return 0;
        }
    }
}
