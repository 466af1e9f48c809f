package unnamed;

import android.os.Bundle;

/**
 * Every argument of these callbacks is declared non-null.
 */
public interface MessageCallback2 {

  void onMessage(@NonNull4 String bizType, @NonNull4 jn6 cid, @NonNull4 SendCallback callback);

  void onNotify(@NonNull4 String bizType, @NonNull4 Bundle bundle);

  void onRemove(@NonNull4 String bizType);

  void onCancel(@NonNull4 String bizType);
}
