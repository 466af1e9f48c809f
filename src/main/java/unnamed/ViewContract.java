/*
 * Lifecycle contract typed on a PresenterContract: attach it, start, stop, query activity, and
 * receive keyed messages.
 */
package unnamed;

public interface ViewContract<T extends PresenterContract> {

    void attach(T view);

    void start();

    void stop();

    boolean isActive();

    void notifyMessage(String key, String message);

}
