/*
 * Creates a local stream from a video capturer and audio constraints, and disposes of one.
 */
package unnamed;

import owt.base.MediaConstraints;
import owt.base.VideoCapturer;

public interface StreamFactory {
    LocalStream2 createLocalStream(VideoCapturer videoCapturer, MediaConstraints.AudioTrackConstraints audioTrackConstraints);

    void disposeStream(LocalStream2 localStream);
}
