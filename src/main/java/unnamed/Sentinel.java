/*
 * Stateless class with a shared INSTANCE; equality falls back to identity.
 */
package unnamed;

import android.annotation.NonNull;

public final class Sentinel {

    @NonNull
    public static final Sentinel INSTANCE = new Sentinel(0);

    public Sentinel() {
    }

    public Sentinel(int i) {
    }
}
