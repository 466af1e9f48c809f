/*
 * Callbacks for a long-lived link: open and close results, their errors, and received data with
 * its type and timestamp.
 */
package unnamed;

import com.dingtalk.quic.longlink.ErrorResultOpen;

public interface LongLinkListener {
  void onCloseError(String id, ErrorResultOpen errorResult);

  void onClosed(String id);

  void onDataReceived(String id, String type, byte[] data, long timestamp);

  void onOpenError(String errorCode, ErrorResultOpen errorResult);

  void onOpened(String localMessageId);
}
