package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import owt.base.LocalStream;
import owt.base.Stream;
import owt.base.api.ILocalStream;
import owt.base.utils.CastUtil;

/**
 * A stream this client captures, as the conference client's stream lists, renderers and publish
 * channel see it: the render wrapper of the engine's local stream (getStream/getNativeStream), the
 * publication it is published under, and observers of its video source coming and going.
 */
public class LocalStream2 extends McsStreamWrapper {

    /** Hears the stream's source come and go (screen shares and other non-camera sources). */
    public interface StreamObserver {
        void onStreamAvailable(LocalStream2 stream);

        void onStreamUnavailable(LocalStream2 stream);
    }

    /** Whether the stream carries a screen share (set by its capturer). */
    public boolean screenShare;
    public Publication publication;
    private final List<StreamObserver> observers = new CopyOnWriteArrayList<>();

    public LocalStream2(ILocalStream stream) {
        super(stream);
    }

    @Override
    public ILocalStream getStream() {
        return (ILocalStream) stream;
    }

    /** The engine's stream, handed back to the conference client when this one is disposed. */
    public ILocalStream getNativeStream() {
        return (ILocalStream) stream;
    }

    /** The engine's local stream the publish channel publishes; null for another kind of stream. */
    public LocalStream getMediaStream() {
        return CastUtil.cast(stream, LocalStream.class);
    }

    public void setPublication(Publication publication) {
        this.publication = publication;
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
}
