/*
 * Runnable that clears the active session by setting it to null on the DingerManager instance.
 */
package unnamed;

public final class ResetRunnable implements Runnable {
    public static final ResetRunnable INSTANCE = new ResetRunnable(0);

    public ResetRunnable() {}

    @Override
    public final void run() {
        DingerManager.getInstance().setActiveSession(null);
    }

    public ResetRunnable(int unused) {}
}
