package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Raised when an exhaustive when over a sealed or enum value meets a case it does not list. */
public final class BranchErrors {

    private BranchErrors() {
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
