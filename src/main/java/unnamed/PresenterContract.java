package unnamed;

/**
 * A presenter as its view's host drives it (the pay-wall presenters): resumed and paused with the
 * page, destroyed with it.
 */
public interface PresenterContract {
    void resume();

    void pause();

    void destroy();
}
