/*
 * Second half of a snapshot save, run through MainHandler: gives the callback the file's absolute
 * path on success, or null on failure.
 */
package unnamed;

public class SnapshotCallbackTask implements Runnable {
    public final SnapshotSaveTask saveTask;
    public final boolean success;

    public SnapshotCallbackTask(SnapshotSaveTask saveTask, boolean success) {
        this.saveTask = saveTask;
        this.success = success;
    }

    @Override
    public void run() {
        saveTask.callback.onSnapshot(success ? saveTask.file.getAbsolutePath() : null);
    }
}
