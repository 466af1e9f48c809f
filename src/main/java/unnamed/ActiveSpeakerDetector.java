package unnamed;

import com.alibaba.android.mozisdk.mozi.client.vad.ActiveSpeakerListener;

/**
 * The conference's active speaker detection, bound like a render target to the stream it watches:
 * its sinks hear who speaks; it can be muted.
 */
public interface ActiveSpeakerDetector extends RenderTarget {
    void setMuted(boolean muted);

    boolean isPlaying();

    void addSink(ActiveSpeakerListener listener);

    void removeSink(ActiveSpeakerListener listener);
}
