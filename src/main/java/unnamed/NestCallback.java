/*
 * Callback that receives either a byte array of data or a NestError.
 */
package unnamed;

import com.dingtalk.nest.core.NestError;

public interface NestCallback {

    void onData(byte[]params);

    void onError(NestError error);
}
