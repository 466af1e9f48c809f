/*
 * Callback with two no-argument outcomes, onError and onSuccess.
 */
package unnamed;

public interface ResultCallback9 {
    void onError();

    void onSuccess();
}
