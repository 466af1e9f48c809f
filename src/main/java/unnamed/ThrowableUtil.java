package unnamed;

import java.lang.reflect.Method;

/**
 * Helper utilities to actual throwable instances.
 *
 */
public final class ThrowableUtil {

    /**
     * Compatibility logic to access {@link Throwable#addSuppressed} if available.
     */
    public static void addSuppressed(final Throwable first, final Throwable second) {
        // Looked up by reflection so the call works even where addSuppressed is unavailable. Any
        // failure, including a null argument, is silently ignored.
        try {
            Class[] parameterTypes = new Class[1];
            parameterTypes[0] = Throwable.class;
            Method addSuppressedMethod = Throwable.class.getDeclaredMethod("addSuppressed", parameterTypes);
            addSuppressedMethod.invoke(first, second);
        } catch(Exception ex) {}
    }
}
