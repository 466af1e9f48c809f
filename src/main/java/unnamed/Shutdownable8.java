/*
 * Declares a single shutdown operation, plus a DEFAULT constant holding an empty Companion
 * instance.
 */
package unnamed;

import android.annotation.NonNull;

public interface Shutdownable8 {
  void shutdown();

  @NonNull
  Companion DEFAULT = Companion.EMPTY;

  final class Companion {
    public static final Companion EMPTY = new Companion(0);

    public Companion() {
    }

    public Companion(int marker) {
    }
  }
}
