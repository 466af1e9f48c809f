package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A conference participant as the client's stream registry keeps it: the participant (its id is
 * the session id, its user the uid) and the remote streams it publishes, added and removed as they
 * come and go.
 */
public class ParticipantItem implements ItemRegistry {
    public final ConferenceEvent participant;
    public final boolean active;
    public final List<RemoteStream2> items = new CopyOnWriteArrayList<>();

    public ParticipantItem(ConferenceEvent participant, boolean active) {
        this.participant = participant;
        this.active = active;
    }

    @Override
    public String getSessionId() {
        return participant.getId();
    }

    @Override
    public StreamProvider<MediaStream2> getResponseStream() {
        return null;
    }

    @Override
    public String getUid() {
        return participant.getUid();
    }

    @NonNull
    @Override
    public List<RemoteStream2> getItems() {
        return items;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void addItem(@Nullable RemoteStream2 remoteStream) {
        if (remoteStream != null && !items.contains(remoteStream)) {
            items.add(remoteStream);
        }
    }

    @Override
    public void removeItem(@Nullable RemoteStream2 remoteStream) {
        items.remove(remoteStream);
    }
}
