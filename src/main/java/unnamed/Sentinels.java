/*
 * Holds two LockFreeSymbol markers created at class load; warmUp and cleanUp are empty.
 */
package unnamed;

public final class Sentinels {
    public static final  Object RETRY_ATOMIC = new LockFreeSymbol("RETRY_ATOMIC");
    public static final  Object NO_DECISION = new LockFreeSymbol("NO_DECISION");

    public static void warmUp() {
    }

    public static void cleanUp() {
    }
}
