package unnamed;

import javax.annotation.CheckForNull;

@NonNullByDefault
@com.google.common.annotations.GwtCompatible(emulated = true)
public final class ThrowableUtil2 {
    /**
     * A null cause returns false, because Class.isInstance(null) is false.
     */
    public static boolean isInstanceOf(@CheckForNull Throwable cause, Class<? extends Throwable> expectedType) {

        return expectedType.isInstance(cause);
    }

    /**
     * Sets the current thread's interrupt flag again only for InterruptedException.
     */
    public static void restoreInterrupt(Throwable t) {

        // Fails fast on a null argument
        t.getClass();
        // Let's restore interrupted status if an interrupted exception occurs:

        if (t instanceof InterruptedException) {
            Thread.currentThread().interrupt();
        }
    }
}
