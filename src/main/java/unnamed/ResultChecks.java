package unnamed;

/**
 * The two runtime helpers the decompiled records and continuations call under this name:
 * null-safe equality (as ObjectChecks) and the failure value a Result carries for a thrown cause.
 */
public final class ResultChecks {

    private ResultChecks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return ObjectChecks.areEqual(first, second);
    }

    public static Object createFailure(Throwable cause) {
        return kotlin.ResultKt.createFailure(cause);
    }
}
