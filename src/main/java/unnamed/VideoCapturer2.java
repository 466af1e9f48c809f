package unnamed;

import org.webrtc.mozi.VideoFrame;

import owt.base.VideoCapturer;

/**
 * A capturer whose frames are pushed in by its owner (CaptureFactory.createFrameCapturer): each
 * frame handed to deliverFrame goes to the stream.
 */
public interface VideoCapturer2 extends VideoCapturer {
    void deliverFrame(VideoFrame frame);
}
