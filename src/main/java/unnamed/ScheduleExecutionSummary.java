package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.RunTypeValue;
import com.alibaba.dalrinia.core.ScheduleExecutionStatus;

/**
 * A record the core exchanges; the fields are in the order ScheduleExecutionSummaryConverter writes
 * them: title, description, status, run type and the optional uri.
 */
public final class ScheduleExecutionSummary {
    @NonNull
    public final String title;
    @NonNull
    public final String description;
    @NonNull
    public final ScheduleExecutionStatus status;
    @NonNull
    public final RunTypeValue runType;
    @Nullable
    public final String uri;

    public ScheduleExecutionSummary(@NonNull String title, @NonNull String description, @NonNull ScheduleExecutionStatus status,
            @NonNull RunTypeValue runType, @Nullable String uri) {
        this.title = title;
        this.description = description;
        this.status = status;
        this.runType = runType;
        this.uri = uri;
    }
}
