/*
 * Subscribes a no-argument callback and returns an AutoCloseable handle for that subscription.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public interface ListenerRegistrar2 {
    @NonNull
    AutoCloseable subscribe(@NonNull Function0<Unit> listener);
}
