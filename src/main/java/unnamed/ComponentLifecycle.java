/*
 * Lifecycle callbacks for a component bound to an ActivityHost; create and destroy are deprecated.
 */
package unnamed;

public interface ComponentLifecycle<T extends ActivityHost> {
    @Deprecated
    void create();

    @Deprecated
    void destroy();

    boolean bind(T host);
    void initialize();

    void start();
    void resume();
    void pause();
    void stop();
}
