/*
 * Callback that receives a stored byte value and an error together in one call.
 */
package unnamed;

import com.dingtalk.nest.core.NestError;
import com.dingtalk.nest.storage.NestByteValue;

public interface ByteValueCallback {
    void onResult(NestByteValue value, NestError error);
}
