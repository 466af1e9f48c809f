/*
 * Declares start, stop and release as three separate lifecycle calls.
 */
package unnamed;

public interface LifecycleActions {

    void start();

    void stop();

    void release();
}
