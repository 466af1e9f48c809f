/*
 * Interface with one dispatch method and a shared placeholder constant. Placeholder carries no
 * state, and its int constructor ignores its argument.
 */
package unnamed;

import android.annotation.NonNull;

public interface PlaceholderHolder {
    @NonNull
    Placeholder placeholder = Placeholder.DEFAULT;

    void dispatch();

    final class Placeholder {
        public static final Placeholder DEFAULT = new Placeholder(0);

        public Placeholder() {
        }

        public Placeholder(int i) {
        }
    }
}
