/*
 * Reports progress as a long plus a string, and success with a final string.
 */
package unnamed;

public interface ProgressCallback2 {
    void onProgress(long p0, String p1);

    void onSuccess(String p0);
}
