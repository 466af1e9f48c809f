package unnamed;

import android.annotation.Nullable;

/**
 * A change of a conference's live broadcast status, as the live status push carries it.
 */
public final class LiveStatusEvent {
    public final String conferenceId;
    @Nullable
    public final Integer status;

    public LiveStatusEvent(String conferenceId, @Nullable Integer status) {
        this.conferenceId = conferenceId;
        this.status = status;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    @Nullable
    public Integer getStatus() {
        return status;
    }
}
