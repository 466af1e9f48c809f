package owt.base;

/**
 * Condition checks of the OWT code. RCHECK holds in every build: a failed one throws.
 * DCHECK is a debug check: it throws only when OWT runs in debug mode, else it is ignored.
 */
public final class CheckCondition {

    private CheckCondition() {
    }

    public static void DCHECK(boolean condition) {
        if (!condition && OWT.getInstance().isDebug()) {
            throw new AssertionError("DCHECK failed");
        }
    }

    public static void DCHECK(Object object) {
        DCHECK(object != null);
    }

    /** An exception that reaches a DCHECK should never have been thrown. */
    public static void DCHECK(Throwable error) {
        if (OWT.getInstance().isDebug()) {
            throw new AssertionError(error);
        }
    }

    public static void RCHECK(boolean condition) {
        if (!condition) {
            throw new IllegalStateException("RCHECK failed");
        }
    }

    public static void RCHECK(Object object) {
        RCHECK(object != null);
    }
}
