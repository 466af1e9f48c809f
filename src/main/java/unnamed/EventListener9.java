/*
 * Callback interface that receives a LoginStartupSnapshot through onEvent. Its companion constant
 * exposes a singleton that has no behaviour of its own.
 */
package unnamed;

import android.annotation.NonNull;

public interface EventListener9 {

  @NonNull
  Companion companion = Companion.INSTANCE;

  void onEvent(@NonNull LoginStartupSnapshot event);

  final class Companion {
    public static final Companion INSTANCE = new Companion(0);

    public Companion() {
    }

    public Companion(int n) {
    }
  }
}
