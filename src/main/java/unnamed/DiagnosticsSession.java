package unnamed;

/**
 * A running automatic diagnostics session: paused while the app is in the background, resumed in
 * the foreground, and shut down once.
 */
public interface DiagnosticsSession {

    void pause();

    void resume();

    void shutdown();
}
