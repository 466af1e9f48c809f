package unnamed;

/**
 * Told by UnifyFloatWindowManager when it clears all of its float windows at once.
 */
public interface ClearAllCallback {
    void onClearAll();
}
