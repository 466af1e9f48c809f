/*
 * Callback that receives a numeric status code together with a message.
 */
package unnamed;

public interface StatusListener2 {
  void onStatus(int code, String message);
}
