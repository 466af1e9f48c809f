/*
 * Interface with one shutdown method, plus a constant referring to the shared instance of the
 * nested NoOp class.
 */
package unnamed;

import android.annotation.NonNull;

public interface Lifecycle5 {
    @NonNull
    NoOp PLACEHOLDER = NoOp.INSTANCE;

    void shutdown();

    public static final class NoOp {
        public static final NoOp INSTANCE = new NoOp(0);

        public NoOp() {
        }

        public NoOp(int i) {
        }
    }
}
