package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * A page of a desktop's sessions, what DesktopRemoteBridge.listSessions hands back: the sessions,
 * then three numbers, in the order WindowConverter reads them (the converter's names; nothing in
 * the app reads them yet).
 */
public final class SessionList {
    public final List<DesktopSession> sessions;
    public final long windowId;
    public final long createdAt;
    public final int rank;

    public SessionList(List<DesktopSession> sessions, long windowId, long createdAt, int rank) {
        this.sessions = sessions;
        this.windowId = windowId;
        this.createdAt = createdAt;
        this.rank = rank;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionList)) {
            return false;
        }
        SessionList that = (SessionList) other;
        return Objects.equals(sessions, that.sessions) && windowId == that.windowId && createdAt == that.createdAt && rank == that.rank;
    }

    @Override
    public int hashCode() {
        return Objects.hash(sessions, windowId, createdAt, rank);
    }

    @Override
    public String toString() {
        return "SessionList(sessions=" + sessions + ", windowId=" + windowId + ", createdAt=" + createdAt + ", rank=" + rank + ')';
    }
}
