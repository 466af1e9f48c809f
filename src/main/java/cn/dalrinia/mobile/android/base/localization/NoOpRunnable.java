/*
 * Shared Runnable that does nothing, passed as beforeSync when no work is needed before
 * synchronizing.
 */
package cn.dalrinia.mobile.android.base.localization;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    public NoOpRunnable() {
        super();
    }

    @Override
    public final void run() {
    }
}
