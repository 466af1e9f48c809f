/*
 * Closes input streams and readers, logging an IOException thrown by close instead of passing it
 * on. Both closeQuietly overloads go through closeInternal with swallowing turned on, and a null
 * argument does nothing.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.J2ktIncompatible;
import com.google.common.annotations.VisibleForTesting;

import javax.annotation.CheckForNull;

@J2ktIncompatible
@GwtIncompatible
@ElementTypesAreNonnullByDefault
public final class Closeables2 {
    /**
     * Named after this class; receives one WARNING record, with stack trace, for each swallowed
     * close failure.
     */
    @VisibleForTesting
    public static final Logger logger = Logger.getLogger(Closeables2.class.getName());

    public static void closeQuietly(@CheckForNull InputStream inputStream) {
        try {
            closeInternal(inputStream, true);
        } catch (IOException e) {
            // closeInternal with true logs close failures rather than throwing them, so that path
            // does not reach this handler.
            ExceptionRethrower.rethrow(e);
        }
    }

    public static void closeQuietly(@CheckForNull Reader reader) {
        try {
            closeInternal(reader, true);
        } catch (IOException e) {
            ExceptionRethrower.rethrow(e);
        }
    }

    public static void closeInternal(@CheckForNull Closeable closeable, boolean swallowIOException) throws IOException {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // With swallowing off the caught exception is rethrown unchanged; with it on, the
                // method logs and returns normally.
                if (swallowIOException) {
                    logger.log(Level.WARNING, "IOException thrown while closing Closeable.", (Throwable) e);
                } else {
                    throw e;
                }
            }
        }
    }
}
