/*
 * Defines a callback contract with one method that receives a CustomerServiceSnapshot and one that
 * receives a CallbackResponse; DEFAULT exposes the shared Companion.INSTANCE, which holds no
 * members.
 */
package unnamed;

import android.annotation.NonNull;

public interface Callback4 {
    @NonNull
    public static final Companion DEFAULT = Companion.INSTANCE;

    void onRequest(@NonNull CustomerServiceSnapshot customerServiceSnapshot);

    void onResponse(@NonNull CallbackResponse callbackResponse);

    public static final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
