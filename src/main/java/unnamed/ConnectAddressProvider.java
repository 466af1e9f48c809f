package unnamed;

import android.text.TextUtils;

import com.selrovel.idl.service.ResultError;

/**
 * Turns a remote call's failure (code, reason) into the ResultError the device and minutes
 * gateways hand on; an empty code or reason takes the fallback given with it.
 */
public final class ConnectAddressProvider {

    private ConnectAddressProvider() {
    }

    public static ResultError toResultError(String code, String reason, String fallbackCode, String fallbackReason) {
        return new ResultError(TextUtils.isEmpty(code) ? fallbackCode : code,
                TextUtils.isEmpty(reason) ? fallbackReason : reason);
    }

    /** Another name for toResultError. */
    public static ResultError resultErrorOf(String code, String reason, String fallbackCode, String fallbackReason) {
        return toResultError(code, reason, fallbackCode, fallbackReason);
    }

    /** Another name for toResultError. */
    public static ResultError createResultError(String code, String reason, String fallbackCode, String fallbackReason) {
        return toResultError(code, reason, fallbackCode, fallbackReason);
    }
}
