/*
 * Contract for objects that expose a non-null key and title; EMPTY is an implicit static constant
 * set to Constants2.INSTANCE.
 */
package unnamed;

import android.annotation.NonNull;

public interface TaggedEntity {
    @NonNull String getKey();

    @NonNull String getTitle();

    final class Constants2 {
        public Constants2() {}
        public Constants2(int i) {}
        public static final Constants2 INSTANCE = new Constants2(0);
    }

    @NonNull Constants2 EMPTY = Constants2.INSTANCE;
}
