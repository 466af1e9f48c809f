package unnamed;

import com.alibaba.dalrinia.core.RunTypeValue;
import com.alibaba.dalrinia.core.ScheduleExecutionStatus;

/**
 * A record the core exchanges; the fields are in the order ScheduleExecutionSummaryConverter writes
 * them: title, description, status, run type and the optional uri.
 */
public final class ScheduleExecutionSummary {
    @NonNull3
    public final String title;
    @NonNull3
    public final String description;
    @NonNull3
    public final ScheduleExecutionStatus status;
    @NonNull3
    public final RunTypeValue runType;
    @Nullable2
    public final String uri;

    public ScheduleExecutionSummary(@NonNull3 String title, @NonNull3 String description, @NonNull3 ScheduleExecutionStatus status,
            @NonNull3 RunTypeValue runType, @Nullable2 String uri) {
        this.title = title;
        this.description = description;
        this.status = status;
        this.runType = runType;
        this.uri = uri;
    }
}
