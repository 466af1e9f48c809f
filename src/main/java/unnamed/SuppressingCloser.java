/*
 * Implements ResourceCloser.Suppressor by passing the closeable, the thrown throwable and the
 * suppressed one unchanged to ResourceCloser.addSuppressedOrLog.
 */
package unnamed;

import java.io.Closeable;

public final class SuppressingCloser implements ResourceCloser.Suppressor {
    public SuppressingCloser() {}

    @Override
    public final void suppress(Closeable closeable, Throwable thrown, Throwable suppressed) {
        ResourceCloser.addSuppressedOrLog(closeable, thrown, suppressed);
    }

    // Overload with an unused extra argument.
    public SuppressingCloser(int unused) {}
}
