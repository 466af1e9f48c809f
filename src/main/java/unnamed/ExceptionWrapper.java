package unnamed;

/**
 * The state of a computation that ended with an exception: it carries the exception and whether
 * it was handled. throwAsRuntime raises a converter's bad-tag failure with its cause.
 */
public class ExceptionWrapper {

    public final Throwable exception;
    public boolean handled;

    public ExceptionWrapper(Throwable exception, boolean handled) {
        this.exception = exception;
        this.handled = handled;
    }

    /** The defaulted form: bit 2 of mask leaves handled false. */
    public ExceptionWrapper(Throwable exception, boolean handled, int mask, Object marker) {
        this(exception, (mask & 2) == 0 && handled);
    }

    public static void throwAsRuntime(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '[' + exception + ']';
    }
}
