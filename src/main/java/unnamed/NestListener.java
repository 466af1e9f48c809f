/*
 * Callback that receives either a message string or a NestError.
 */
package unnamed;

import com.dingtalk.nest.core.NestError;

public interface NestListener {
    void onMessage(String message);

    void onError(NestError error);
}
