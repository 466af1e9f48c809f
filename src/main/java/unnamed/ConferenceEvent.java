package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A participant of the conference as the server announces it (room info, user join): its id, the
 * user behind it, its role and name; listeners hear when it leaves (dispose).
 */
public class ConferenceEvent {

    /** Hears the participant leave the conference. */
    public interface ParticipantListener {
        void onLeave();
    }

    public final String id;
    public final String role;
    public final String userId;
    public final String name;
    public final String sourceId;
    /** The participant's version ("ver", 0 when absent), which the info sync compares. */
    public final long version;
    private final List<ParticipantListener> listeners = new CopyOnWriteArrayList<>();

    public ConferenceEvent(JSONObject info) throws JSONException {
        id = info.getString("id");
        role = info.optString("role");
        userId = info.optString("user");
        name = info.optString("name", userId);
        sourceId = info.optString("sourceId");
        version = info.optLong("ver", 0L);
    }

    public long getVersion() {
        return version;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return userId;
    }

    public void addListener(ParticipantListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ParticipantListener listener) {
        listeners.remove(listener);
    }

    /** The participant has left: every listener hears it once. */
    public void dispose() {
        for (ParticipantListener listener : listeners) {
            listener.onLeave();
        }
        listeners.clear();
    }
}
