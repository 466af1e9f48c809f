package owt.base;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * A stream another participant (or the server's mixer) publishes: its origin, whether its media is
 * received, whether its audio and video are switched on at the sender, and what its video shows.
 * Observers hear of changes.
 */
public abstract class RemoteStream extends Stream {

    /** Hears that the stream ended or its description changed. */
    public interface StreamObserver {
        void onEnded();

        void onUpdated();
    }

    /** Whether media of the stream arrives. */
    public enum ReceivingState {
        Unknown,
        Receiving,
        NotReceiving
    }

    /** The sender's switch of a track, as the server reports it ("active" / "inactive"). */
    public enum StreamStatus {
        Unknown,
        Active,
        Inactive;

        public static StreamStatus parse(String status) {
            if ("active".equals(status)) {
                return Active;
            }
            if ("inactive".equals(status)) {
                return Inactive;
            }
            return Unknown;
        }
    }

    /** What the video shows, by the value written into stats and descriptions. */
    public enum VideoContentType {
        Unknown("unknown"),
        Camera("camera"),
        Screencast("screencast"),
        File("file");

        private final String value;

        VideoContentType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public String origin;
    public final List<StreamObserver> observers = new CopyOnWriteArrayList<>();
    /** The stream's track ids ("<stream id>-<server track id>") and the server's own ones, and its msid. */
    public String audioTrackId;
    public String videoTrackId;
    public String originAudioTrackId;
    public String originVideoTrackId;
    public String msid;
    /** The executor the stream's channel runs its work on. */
    public Executor executor;

    public RemoteStream(String id, String origin) {
        this.id = id;
        this.origin = origin;
    }

    /** The participant that published the stream ("mcu" for the server's mixed stream). */
    public String origin() {
        return origin;
    }

    public void addObserver(StreamObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(StreamObserver observer) {
        observers.remove(observer);
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public String audioTrackId() {
        return audioTrackId;
    }

    public String videoTrackId() {
        return videoTrackId;
    }

    /** The stream's description changed: every observer hears onUpdated. */
    public void triggerUpdatedEvent() {
        for (StreamObserver observer : observers) {
            observer.onUpdated();
        }
    }

    /** The stream ended: every observer hears onEnded. */
    public void triggerEndedEvent() {
        for (StreamObserver observer : observers) {
            observer.onEnded();
        }
    }
}
