/*
 * Reports progress for a file id as downloaded and total counts.
 */
package unnamed;

public interface ProgressListener8<T> {
    void onProgress(T fileId, long downloaded, long total);
}
