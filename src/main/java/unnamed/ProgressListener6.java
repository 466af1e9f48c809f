/*
 * Listener that receives progress callbacks, each carrying an int and a long value.
 */
package unnamed;

public interface ProgressListener6 extends BaseListener {
    void onProgress(int i, long j);
}
