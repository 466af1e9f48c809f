/*
 * Reports the outcome of a load as a success flag plus a NestError.
 */
package unnamed;

import com.dingtalk.nest.core.NestError;

public interface LoadCallback2 {
    void onResult(boolean success, NestError error);
}
