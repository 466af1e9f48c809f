package unnamed;

/**
 * Progress of saving one message's video, 0 to 100, keyed by the message id (PhotoBrowserFragment's
 * download indicator listens to VideoDownloadManager through it).
 */
public interface ProgressListener3 {
    void onProgress(long id, int progress);
}
