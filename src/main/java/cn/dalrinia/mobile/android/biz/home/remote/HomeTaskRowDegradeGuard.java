/*
 * Holds one latch flag that tryLatch reads and overwrites on every call. A repairable failure that
 * is not a provider capacity case and has no newer repair batch is reported only when the latch is
 * clear. The static entry point lets callers mask out one flag first.
 */
package cn.dalrinia.mobile.android.biz.home.remote;

public final class HomeTaskRowDegradeGuard {
    public boolean latched;

    /**
     * Passes its flags on to guard.tryLatch, except that bit 4 of mask replaces
     * hasNewerRepairBatch with false; marker is never read.
     */
    public static boolean tryLatchWithDefaults(
            HomeTaskRowDegradeGuard guard,
            boolean isRepairableFailure,
            boolean isProviderCapacity,
            boolean hasNewerRepairBatch,
            int mask,
            Object marker
    ) {
        if ((mask & 4) != 0) {
            hasNewerRepairBatch = false;
        }

        return guard.tryLatch(isRepairableFailure, isProviderCapacity, hasNewerRepairBatch);
    }

    // Reports a qualifying failure only when the previous call did not report one.
    public final boolean tryLatch(
            boolean isRepairableFailure,
            boolean isProviderCapacity,
            boolean hasNewerRepairBatch
    ) {
        boolean nextValue = isRepairableFailure
                && !isProviderCapacity
                && !hasNewerRepairBatch
                && !latched;

        // Storing the result also clears the latch on any call that returns false, so three
        // qualifying calls in a row return true, false, true.
        latched = nextValue;

        return nextValue;
    }
}
