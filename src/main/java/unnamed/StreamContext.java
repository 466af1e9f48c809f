package unnamed;

import org.webrtc.mozi.VideoFrame;

/**
 * The stream a stub view renders: its id and media stream, its mirror state (locked: always taken
 * from the stream), its frame size, and the counting of received and rendered frames by sequence.
 */
public interface StreamContext {
    String getStreamId();

    MediaStream2 getStream();

    boolean isMirrorLocked();

    boolean isMirror();

    void setMirror(boolean mirror);

    void setFrameSize(int width, int height);

    /** The sequence a frame is counted under. */
    long toSequence(VideoFrame frame);

    void recordFrame(long sequence);

    void recordRenderedFrame(long sequence);
}
