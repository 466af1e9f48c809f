/*
 * Holds one shared LockFreeSymbol token and a method that does nothing.
 */
package unnamed;

import android.annotation.NonNull;

public final class PreparedRemoval {

    @NonNull
    @FieldTarget
    public static final Object REMOVE_PREPARED_TOKEN = new LockFreeSymbol("REMOVE_PREPARED");

    public static void noop() {
    }

}
