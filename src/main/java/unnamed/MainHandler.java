package unnamed;

/**
 * Access to the app's one main-thread handler, the instance held by {@link MainThreadHandler}:
 * runnables posted through it run on the main thread.
 */
public final class MainHandler {

    public static final MainHandler INSTANCE = new MainHandler();

    public static final MainHandler instance = INSTANCE;

    public final MainThreadHandler handler = MainThreadHandler.getInstance();

    private MainHandler() {
    }

    public static class Holder {
        public static final MainThreadHandler INSTANCE = MainThreadHandler.getInstance();
    }

    public static class InstanceHolder {
        public static final MainThreadHandler HANDLER = MainThreadHandler.getInstance();
    }

    public static MainThreadHandler getHandler() {
        return MainThreadHandler.getInstance();
    }

    public static MainThreadHandler get() {
        return MainThreadHandler.getInstance();
    }

    public static MainThreadHandler getInstance() {
        return MainThreadHandler.getInstance();
    }

    public static MainThreadHandler handler() {
        return MainThreadHandler.getInstance();
    }
}
