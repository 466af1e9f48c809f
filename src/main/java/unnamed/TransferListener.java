/*
 * Transfer start, progress and completion callbacks; each defaults to a no-op, so implementers
 * override only those needed.
 */
package unnamed;

public interface TransferListener {

    default void onStart(long id, String namespace, long length, long time, String url) {}

    default void onProgress(long id, String namespace, long length, long time, String url, boolean backup) {}

    default void onComplete(long id, String namespace, long length, long time, String url, String message) {}
}
