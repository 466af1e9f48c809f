/*
 * Runnable that calls the cleaner's cleanOldLogs and logs any Exception through FileLogger2
 * instead of letting it escape. Errors that are not Exceptions still propagate.
 */
package unnamed;

public class SafeRunnable implements Runnable {
    public final LogFileCleaner task;

    public SafeRunnable(LogFileCleaner task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            this.task.cleanOldLogs();
        } catch (Exception e) {
            FileLogger2.logThrowable(e);
        }
    }
}
