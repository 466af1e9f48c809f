package unnamed;

/**
 * Reports a value that no branch of an exhaustive switch handles.
 */
public final class NoBranchMatched {

    private NoBranchMatched() {
    }

    public static void raise() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
