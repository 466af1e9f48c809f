package unnamed;

import com.alibaba.dalrinia.core.ErrorKind;

import java.util.Objects;

/**
 * What the scheduled task workspace's viewSnapshot() hands back: its current state (null when
 * there is none) and the workspace failure — the shape of the session history's
 * ScheduledSessionHistoryViewResult; the adapter reads snapshot.state.
 */
public final class ViewSnapshot {
    public final ScheduledTaskViewState state;
    public final ErrorKind failure;

    public ViewSnapshot(ScheduledTaskViewState state, ErrorKind failure) {
        this.state = state;
        this.failure = failure;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ViewSnapshot)) {
            return false;
        }
        ViewSnapshot that = (ViewSnapshot) other;
        return Objects.equals(state, that.state) && Objects.equals(failure, that.failure);
    }

    @Override
    public int hashCode() {
        return Objects.hash(state, failure);
    }

    @Override
    public String toString() {
        return "ViewSnapshot(state=" + state + ", failure=" + failure + ')';
    }
}
