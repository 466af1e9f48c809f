package unnamed;

/**
 * Told that a load failed, with no detail.
 */
public interface ErrorCallback {
    void onError();
}
