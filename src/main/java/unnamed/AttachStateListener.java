/*
 * Argument-free callbacks for attaching to and detaching from a window.
 */
package unnamed;

public interface AttachStateListener {
    void onAttachedToWindow();

    void onDetachedFromWindow();
}
