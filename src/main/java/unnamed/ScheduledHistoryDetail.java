package unnamed;

import android.annotation.Nullable;

/**
 * What the scheduled history panel knows of the task behind one bound entry (source + generation), as
 * ScheduledHistoryActions' resolver hands it back: the task id, whether it is available to act on (editable) and
 * whether it has expired for actions (busy). An action that names a task id runs only for that id while available
 * and not expired.
 */
public final class ScheduledHistoryDetail {
    @Nullable
    public final String id;
    public final boolean available;
    public final boolean expired;

    public ScheduledHistoryDetail(@Nullable String id, boolean available, boolean expired) {
        this.id = id;
        this.available = available;
        this.expired = expired;
    }
}
