package unnamed;

/**
 * Told by a frame ticker (vsync or fixed interval) that a video frame is due: it dispatches the
 * next frame and runs the given callback when done. Tickers call it as {@link #post}, the same
 * call under another name.
 */
public interface FrameCallback {

    void dispatch(Runnable callback);

    default void post(Runnable callback) {
        dispatch(callback);
    }
}
