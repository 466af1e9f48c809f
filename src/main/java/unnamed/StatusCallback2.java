/*
 * Callback with required completion and status methods; onEvent does nothing by default.
 */
package unnamed;

public interface StatusCallback2 {
    void onComplete();

    default void onEvent(int what, int arg1, int arg2) {
    }

    void onStatus(int status, int error);
}
