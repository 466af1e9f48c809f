/*
 * Callback reporting either a successful id or progress with an error string.
 */
package unnamed;

public interface ResultCallback17 {

    void onSuccess(String id);

    void onProgress(long progress, String error);
}
