/*
 * Maps a throwable to an error code and a message. Codes come from type b's own getCode, then
 * 10001 for socket timeouts, then 10000.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.sdk.android.httpdns.h.b;

import java.net.SocketTimeoutException;

public class ErrorUtils2 {

    static public int getErrorCode(Throwable throwable) {
        if(throwable instanceof b) {
            b httpDnsException = (b) throwable;
            return httpDnsException.getCode();
        }
        if (throwable instanceof SocketTimeoutException) {
            return 10001;
        }
        return 10000;
    }

    static public String getErrorMessage(Throwable throwable) {
        // A non-empty message wins over the timeout text, so a timeout carrying its own message
        // returns that message; null input yields the default.
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            return throwable.getMessage();
        }
        if (throwable instanceof SocketTimeoutException) {
            return "time out exception";
        }
        return "default error";
    }

    /** A sealed value with no branch for its subclass: always throws. */
    static public void unreachable() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

}
