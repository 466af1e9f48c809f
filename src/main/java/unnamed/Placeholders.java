/*
 * Declares a single shutdown operation. It also provides a static helper that does nothing and a
 * DEFAULT constant that is the same object as Placeholder.EMPTY.
 */
package unnamed;

import android.annotation.NonNull;

public interface Placeholders {

    public static void noop() {
    }

    final class Placeholder {
        public static final Placeholder EMPTY = new Placeholder(0);

        public Placeholder() {
        }

        public Placeholder(int marker) {
        }
    }

    @NonNull
    public static final Placeholder DEFAULT = Placeholder.EMPTY;

    void shutdown();
}
