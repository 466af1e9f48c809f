package unnamed;

import com.alibaba.android.mozisdk.mozi.client.tracker.McsRenderTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A stream another participant publishes in the conference, as the media client announces it:
 * its id, the publishing participant (origin), the session it belongs to, its kind ("camera",
 * "screen-cast", ...), its group and audio track, and the SSRCs its media arrives on.
 */
public class RemoteStream2 implements RenderSource {
    public String id;
    public String sessionId;
    public String origin;
    public String identity;
    public String groupId;
    public String audioId;
    public String desc;
    public String streamType;
    public String label;
    public StreamCapabilities capabilities;
    public final List<Long> ssrcs = new ArrayList<>();
    public boolean hasAudio;
    public boolean hasVideo;
    public boolean audioEnabled = true;
    public boolean videoEnabled = true;
    public boolean mirror;
    public boolean flag;
    public RenderConfig renderConfig;
    public final McsRenderTracker renderTracker = new McsRenderTracker();

    public String getId() {
        return id;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * The participant that publishes the stream.
     */
    @Override
    public String getOrigin() {
        return origin;
    }

    public String getOwnerId() {
        return origin;
    }

    @Override
    public String getParticipantId() {
        return origin;
    }

    public String getIdentity() {
        return identity;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getAudioId() {
        return audioId;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The stream's video source kind, e.g. "camera" or "screen-cast".
     */
    @Override
    public String getVideoType() {
        return streamType;
    }

    public String getSource() {
        return streamType;
    }

    public StreamCapabilities getCapabilities() {
        return capabilities;
    }

    public boolean containsSsrc(long ssrc) {
        return ssrcs.contains(ssrc);
    }

    @Override
    public boolean isLocalStream() {
        return false;
    }

    @Override
    public boolean hasAudio() {
        return hasAudio;
    }

    @Override
    public boolean hasVideo() {
        return hasVideo;
    }

    @Override
    public boolean isMirror() {
        return mirror;
    }

    @Override
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    @Override
    public void setVideoEnabled(boolean open) {
        this.videoEnabled = open;
    }

    @Override
    public void setAudioEnabled(boolean open) {
        this.audioEnabled = open;
    }

    @Override
    public boolean isMuted() {
        return !videoEnabled;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean isFlag() {
        return flag;
    }

    @Override
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public McsRenderTracker getRenderTracker() {
        return renderTracker;
    }

    @Override
    public RenderConfig getRenderConfig() {
        return renderConfig;
    }

    @Override
    public void setRenderConfig(RenderConfig renderConfig) {
        this.renderConfig = renderConfig;
    }

    /** The observers of this stream's frames (MoziSubscriber.subscribeStream / unsubscribeStream). */
    public final List<FrameObserver> frameObservers = new CopyOnWriteArrayList<>();

    public void addFrameObserver(FrameObserver observer) {
        if (!frameObservers.contains(observer)) {
            frameObservers.add(observer);
        }
    }

    public void removeFrameObserver(FrameObserver observer) {
        frameObservers.remove(observer);
    }

    /** stand-in: no evidence of the engine's behaviour (AudioSubscribeMcuStrategy.isPaused reads a non-empty value as paused: none). */
    public String b() {
        return null;
    }
}
