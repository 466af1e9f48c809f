package unnamed;

/**
 * Takes camera frames as the capture session produces them. Producers hand frames over under the
 * names accept and consume; both reach {@link #onFrame(CameraFrame)}.
 */
public interface FrameConsumer {

    void onFrame(CameraFrame<?> frame);

    default void accept(CameraFrame<?> frame) {
        onFrame(frame);
    }

    default void consume(CameraFrame<?> frame) {
        onFrame(frame);
    }
}
