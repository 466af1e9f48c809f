package unnamed;

import kotlin.NoWhenBranchMatchedException;

/**
 * Ends a branch that an exhaustive when or switch should never reach. Every method throws
 * NoWhenBranchMatchedException and never returns normally; callers use whichever name they were
 * written with.
 */
public final class Unreachable {

    private Unreachable() {
    }

    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unreachable() {
        fail();
    }

    public static void noWhenBranchMatched() {
        fail();
    }

    public static void noBranchMatched() {
        fail();
    }

    public static void noMatchingBranch() {
        fail();
    }

    public static void noBranch() {
        fail();
    }

    public static void throwNoWhenBranch() {
        fail();
    }

    public static void throwUnreachable() {
        fail();
    }

    public static void reportUnreachable() {
        fail();
    }

    public static void markUnreachable() {
        fail();
    }

    public static void reached() {
        fail();
    }

    public static void raise() {
        fail();
    }

    public static void check() {
        fail();
    }

    public static void trap() {
        fail();
    }
}
