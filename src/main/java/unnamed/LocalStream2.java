package unnamed;

import com.alibaba.android.mozisdk.mozi.client.tracker.McsRenderTracker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import owt.base.Stream;
import owt.base.api.ILocalStream;

/**
 * A stream this client captures, as the conference client's stream lists and renderers see it: it
 * wraps the engine's local stream (getStream/getNativeStream), renders like any other source, and
 * tells its observers when its video source becomes available or goes away.
 */
public class LocalStream2 implements RenderSource {

    /** Hears the stream's source come and go (screen shares and other non-camera sources). */
    public interface StreamObserver {
        void onStreamAvailable(LocalStream2 stream);

        void onStreamUnavailable(LocalStream2 stream);
    }

    public final ILocalStream stream;
    /** Whether the stream carries a screen share (set by its capturer). */
    public boolean screenShare;
    public boolean flag;
    public RenderConfig renderConfig;
    public final McsRenderTracker renderTracker = new McsRenderTracker();
    private final List<StreamObserver> observers = new CopyOnWriteArrayList<>();

    public LocalStream2(ILocalStream stream) {
        this.stream = stream;
    }

    public ILocalStream getStream() {
        return stream;
    }

    /** The engine's stream, handed back to the conference client when this one is disposed. */
    public ILocalStream getNativeStream() {
        return stream;
    }

    /** The video source feeding the stream; null while there is none. */
    public Stream.StreamSourceInfo.VideoSourceInfo getSource() {
        Stream.StreamSourceInfo info = stream.getStreamSourceInfo();
        return info != null ? info.videoSourceInfo : null;
    }

    public void addObserver(StreamObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(StreamObserver observer) {
        observers.remove(observer);
    }

    @Override
    public String getId() {
        return stream.id();
    }

    /** "camera", "screen-cast" ... : the kind of its video source. */
    @Override
    public String getVideoType() {
        Stream.StreamSourceInfo.VideoSourceInfo source = getSource();
        if (source != null) {
            return source.type;
        }
        return screenShare ? RenderSource.SCREEN_CAST : RenderSource.CAMERA;
    }

    @Override
    public boolean isLocalStream() {
        return true;
    }

    @Override
    public boolean hasAudio() {
        return stream.hasAudio();
    }

    @Override
    public boolean hasVideo() {
        return stream.hasVideo();
    }

    @Override
    public boolean isMirror() {
        return stream.isMirror();
    }

    @Override
    public void setMirror(boolean mirror) {
        stream.setMirror(mirror);
    }

    @Override
    public void setVideoEnabled(boolean open) {
        if (open) {
            stream.enableVideo();
        } else {
            stream.disableVideo();
        }
    }

    @Override
    public void setAudioEnabled(boolean open) {
        if (open) {
            stream.enableAudio();
        } else {
            stream.disableAudio();
        }
    }

    @Override
    public String getLabel() {
        return getVideoType();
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
    public String getDesc() {
        return null;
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
}
