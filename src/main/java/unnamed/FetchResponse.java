package unnamed;

import android.annotation.Nullable;

/**
 * The answer to rerunning a scheduled execution (ScheduledTasksBridge.rerunExecution): the accepted
 * rerun, or the failure; either may be absent. FfiConverterStructPair writes the entry first, then
 * the detail.
 */
public final class FetchResponse {

    @Nullable
    public final ScheduleRerunAccepted entry;

    @Nullable
    public final ScheduleExecutionFailure detail;

    public FetchResponse(@Nullable ScheduleRerunAccepted entry, @Nullable ScheduleExecutionFailure detail) {
        this.entry = entry;
        this.detail = detail;
    }
}
