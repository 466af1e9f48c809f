package unnamed;

import owt.base.VideoCapturer;

/**
 * A capturer fed with raw I420 pictures (CaptureFactory.createAudioCapturer's product, the screen
 * cast's pushed frames): Y, then U, then V planes of the given size.
 */
public interface VideoCapturer3 extends VideoCapturer {
    void deliverFrame(byte[] data, int width, int height);

    /** The capturer a local stream is built on. */
    VideoCapturer3 asCapturer();
}
