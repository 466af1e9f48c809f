package unnamed;

import android.annotation.NonNull;

public interface Labeled {
    @Nullable2
    String getLabel();

    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
