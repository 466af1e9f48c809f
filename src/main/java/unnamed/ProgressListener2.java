/*
 * Callback with a string success event and a progress event that carries a long and a string.
 */
package unnamed;

public interface ProgressListener2 {
    void onSuccess(String s);
    void onProgress(long domain, String option);
}
