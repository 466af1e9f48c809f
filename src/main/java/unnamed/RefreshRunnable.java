/*
 * Runnable that calls dispatchBack(true) on the BackAnimationHelper given at construction each
 * time it runs.
 */
package unnamed;

public final class RefreshRunnable implements Runnable {
    public final BackAnimationHelper backAnimationHelper;

    public RefreshRunnable(BackAnimationHelper backAnimationHelper) {
        this.backAnimationHelper = backAnimationHelper;
    }

    @Override
    public final void run() {
        this.backAnimationHelper.dispatchBack(true);
    }
}
