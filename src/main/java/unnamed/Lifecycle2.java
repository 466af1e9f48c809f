/*
 * Lifecycle contract whose implementers receive start, stop and release callbacks.
 */
package unnamed;

public interface Lifecycle2 {
    void onStart();
    void onStop();
    void onRelease();

}
