/*
 * Gates load-more: it returns true when users is at least items minus threshold, position is
 * positive, and no failure block is set.
 */
package com.obtaren.qwnote.saas.home;

public final class MinutesLoadMoreTrigger {
    private final int threshold;
    private boolean retryBlockedUntilThresholdExit;

    public MinutesLoadMoreTrigger(int threshold) {
        super();

        this.threshold = threshold;
    }

    public final boolean shouldLoadMore(int users, int items, int position) {
        boolean b = false;
        // Example: threshold 5 and items 20 need users of 15 or more. Zero items never triggers a
        // load.
        if (items > 0 && users >= items - this.threshold) {
            if (position > 0 && !this.retryBlockedUntilThresholdExit) {
                b = true;
            }

            return b;
        }

        // Only a call outside the window clears the block set by onLoadFailed(), so a failed load
        // isn't retried on every scroll inside it.
        this.retryBlockedUntilThresholdExit = false;
        return b;

    }

    public final void onLoadFailed() {
        this.retryBlockedUntilThresholdExit = true;
    }
}
