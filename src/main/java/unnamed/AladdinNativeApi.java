/*
 * Declares four operations keyed by a resource id and a payload string: open takes a callback and
 * returns a long, release takes a long, check returns a boolean, and invoke returns a string.
 */
package unnamed;

import com.dingtalk.aladdin.jni.NotifyCallbackOpen;

public interface AladdinNativeApi {
    long open(String resourceId, String payload, NotifyCallbackOpen callback, boolean keepAlive);

    void release(long pendingHandle);

    boolean check(String resourceId, String payload, boolean allowConfirm, long options);

    String invoke(String resourceId, String payload, String extParams, long options);
}
