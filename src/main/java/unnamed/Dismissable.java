/*
 * Single-method callback for dismissing something, with a shared Companion instance exposed as a
 * constant.
 */
package unnamed;

import android.annotation.NonNull;

public interface Dismissable {

    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    void dismiss();

    public static final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int unused) {
        }
    }
}
