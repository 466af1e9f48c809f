package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.SessionKey;
import com.alibaba.dalrinia.core.ScheduledSessionHistoryLoadState;
import com.alibaba.dalrinia.core.SessionFailure2;
import com.alibaba.dalrinia.core.SessionState;

import java.util.List;
import java.util.Objects;

import kotlin.ULong;

/**
 * The run history of a scheduled task as the history sheet shows it, in the order
 * FfiConverterRecordFifteenFields reads it: its revision and list generation, its source (key),
 * the history rows, how loading stands (more pages, the next page's token, a load running, its
 * failure), switching to a run's session, whether the history is exhausted, its title, the task
 * (null until it is loaded or when it failed), whether the state is stale, and the task's own
 * failure.
 */
public final class ScheduledSessionHistoryState {
    public final long revision;
    public final long generation;
    @NonNull
    public final SessionKey key;
    @NonNull
    public final List<ScheduledSessionHistoryItem> rows;
    @NonNull
    public final ScheduledSessionHistoryLoadState loadState;
    public final boolean hasMore;
    @Nullable
    public final ULong nextToken;
    public final boolean loading;
    @Nullable
    public final SessionFailure2 loadError;
    @NonNull
    public final SessionState switchState;
    public final boolean exhausted;
    @NonNull
    public final String title;
    @Nullable
    public final ScheduledSessionTaskInfo task;
    public final boolean stale;
    @Nullable
    public final SessionFailure2 taskFailure;

    public ScheduledSessionHistoryState(long revision, long generation, @NonNull SessionKey key,
            @NonNull List<ScheduledSessionHistoryItem> rows, @NonNull ScheduledSessionHistoryLoadState loadState,
            boolean hasMore, @Nullable ULong nextToken, boolean loading, @Nullable SessionFailure2 loadError,
            @NonNull SessionState switchState, boolean exhausted, @NonNull String title,
            @Nullable ScheduledSessionTaskInfo task, boolean stale, @Nullable SessionFailure2 taskFailure) {
        this.revision = revision;
        this.generation = generation;
        this.key = key;
        this.rows = rows;
        this.loadState = loadState;
        this.hasMore = hasMore;
        this.nextToken = nextToken;
        this.loading = loading;
        this.loadError = loadError;
        this.switchState = switchState;
        this.exhausted = exhausted;
        this.title = title;
        this.task = task;
        this.stale = stale;
        this.taskFailure = taskFailure;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduledSessionHistoryState)) {
            return false;
        }
        ScheduledSessionHistoryState that = (ScheduledSessionHistoryState) other;
        return revision == that.revision && generation == that.generation && hasMore == that.hasMore
                && loading == that.loading && exhausted == that.exhausted && stale == that.stale
                && Objects.equals(key, that.key) && rows.equals(that.rows) && loadState == that.loadState
                && Objects.equals(nextToken, that.nextToken) && Objects.equals(loadError, that.loadError)
                && Objects.equals(switchState, that.switchState) && title.equals(that.title)
                && Objects.equals(task, that.task) && Objects.equals(taskFailure, that.taskFailure);
    }

    @Override
    public int hashCode() {
        return Objects.hash(revision, generation, key, rows, loadState, hasMore, nextToken, loading, loadError,
                switchState, exhausted, title, task, stale, taskFailure);
    }
}
