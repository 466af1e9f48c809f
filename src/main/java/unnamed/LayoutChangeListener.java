/*
 * Callback for size changes and position changes, given as ints.
 */
package unnamed;

public interface LayoutChangeListener {
    void onSizeChanged(int width, int height);

    void onPositionChanged(int left, int top);
}
