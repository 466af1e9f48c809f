package unnamed;

/**
 * Callback interface for completion events
 */
public interface CompletionCallback {
    /**
     * Takes no arguments, so no result or error comes with it.
     */
    void onComplete();
}
