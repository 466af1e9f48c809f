/*
 * Callback interface with a success and a failure notification, plus a nested Notifiers holder.
 */
package unnamed;

import android.annotation.NonNull;

/**
 * 准备回调接口
 */
public interface PreparedListener {
  void onPrepared();
  void onFailed();
  final class Notifiers {
    public static void notifyPrepared(@NonNull PreparedListener listener) {}
    public static void notifyFailed(@NonNull PreparedListener listener) {}
  }
}
