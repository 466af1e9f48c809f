package unnamed;

/**
 * A change of a conference's live broadcast status, as the live status push carries it.
 */
public final class LiveStatusEvent {
    public final String conferenceId;
    @Nullable2
    public final Integer status;

    public LiveStatusEvent(String conferenceId, @Nullable2 Integer status) {
        this.conferenceId = conferenceId;
        this.status = status;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    @Nullable2
    public Integer getStatus() {
        return status;
    }
}
