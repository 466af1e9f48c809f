package unnamed;

/**
 * Fetches the smart album's models and label config ahead of the scan (SmartAlbumScanTask.
 * preDownload, which limits itself to once a day), so it can be started on any thread.
 */
public final class PreDownloadTask implements Runnable {

    public PreDownloadTask(int unused) {
    }

    @Override
    public void run() {
        SmartAlbumScanTask.getInstance().preDownload();
    }
}
