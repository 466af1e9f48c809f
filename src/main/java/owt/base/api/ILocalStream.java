package owt.base.api;

/**
 * A stream this client publishes (a camera/microphone stream, a screen share, or the composite of
 * several sources).
 */
public interface ILocalStream extends IStream {
    /** The capturer changed its format: the stream takes the capturer's size and frame rate. */
    void refresh(owt.base.VideoCapturer capturer);

    /** The level of the stream's audio (0..100; 0 without audio). */
    int getVolume();
}
