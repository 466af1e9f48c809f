/*
 * Processes one RequestMessage; handle may throw any checked exception.
 */
package unnamed;

import com.alibaba.sdk.android.oss.internal.RequestMessage;

public interface RequestMessageHandler {
  void handle(RequestMessage message) throws Exception;

}
