package unnamed;

/**
 * Static method whose body does nothing; calling it has no effect.
 */
public final class UnreachableGuard {
    public static void noOp() {
    }
}
