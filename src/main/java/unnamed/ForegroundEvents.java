package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Tells when the app process comes to the foreground: {@link #observe} registers a callback and
 * returns the handle that unregisters it when closed.
 */
public interface ForegroundEvents {

    AutoCloseable observe(Function0<Unit> onForeground);
}
