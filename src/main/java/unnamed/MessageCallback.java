/*
 * Receives each Message together with a ResultCallback15 for String results.
 */
package unnamed;

import com.alibaba.wukong.im.Message;

public interface MessageCallback {
  void onMessage(Message message, ResultCallback15<String> uiCallback);
}
