/*
 * Receives the outcome of a lookup: a GaeaDnsResult on success, or an integer error code with a
 * message on failure.
 */
package unnamed;

import com.dingtalk.gaea.dns.jni.GaeaDnsResult;

public interface DnsCallback {

    void onSuccess(GaeaDnsResult result);

    void onFail(int errCode, String errMsg);
}
