/*
 * Runnable that calls startFaceGrouping(true) on the SmartAlbumScanTask it was given.
 */
package unnamed;

public final class UpdateRunnable implements Runnable {
    public final SmartAlbumScanTask owner;

    public UpdateRunnable(SmartAlbumScanTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.startFaceGrouping(true);
    }
}
