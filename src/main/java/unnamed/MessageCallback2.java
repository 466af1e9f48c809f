/*
 * Callback for four events keyed by a business type string: a message with a send callback, a
 * notify carrying a Bundle, a remove, and a cancel.
 */
package unnamed;

import android.annotation.NonNull;
import android.os.Bundle;

public interface MessageCallback2 {

  void onMessage(@NonNull String bizType, @NonNull jn6 cid, @NonNull SendCallback callback);

  void onNotify(@NonNull String bizType, @NonNull Bundle bundle);

  void onRemove(@NonNull String bizType);

  void onCancel(@NonNull String bizType);
}
