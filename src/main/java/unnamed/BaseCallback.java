package unnamed;

/**
 * The common type of a request's listeners (message, state, status and response callbacks); it
 * declares nothing, each listener kind adds its own methods.
 */
public interface BaseCallback {
}
