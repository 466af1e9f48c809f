package unnamed;

/**
 * Told by BackUrlManager when the return URL it held is cleared (the app went to the background),
 * so a page showing the way back can drop it.
 */
public interface BackUrlResetListener {
    void handleBackPressed();
}
