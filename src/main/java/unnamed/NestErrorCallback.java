/*
 * Reports how an operation ended: onError receives a NestError on failure, and onSuccess takes no
 * arguments.
 */
package unnamed;

import com.dingtalk.nest.core.NestError;

public interface NestErrorCallback {
    void onError(NestError nestError);

    void onSuccess();
}
