package unnamed;

/**
 * The answer to rerunning a scheduled execution (ScheduledTasksBridge.rerunExecution): the accepted
 * rerun, or the failure; either may be absent. FfiConverterStructPair writes the entry first, then
 * the detail.
 */
public final class FetchResponse {

    @Nullable2
    public final ScheduleRerunAccepted entry;

    @Nullable2
    public final ScheduleExecutionFailure detail;

    public FetchResponse(@Nullable2 ScheduleRerunAccepted entry, @Nullable2 ScheduleExecutionFailure detail) {
        this.entry = entry;
        this.detail = detail;
    }
}
