/*
 * Contract with a single release method, plus a DEFAULT constant holding the shared NoOpReleasable
 * instance.
 */
package unnamed;

import android.annotation.NonNull;

public interface Releasable2 {
  @NonNull
  NoOpReleasable DEFAULT = NoOpReleasable.INSTANCE;

  void release();

    final class NoOpReleasable {
        public static final NoOpReleasable INSTANCE = new NoOpReleasable(0);

        public NoOpReleasable() {}

        public NoOpReleasable(int i) {}
    }

}
