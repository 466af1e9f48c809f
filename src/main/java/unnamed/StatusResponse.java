package unnamed;

import android.annotation.Nullable;

/**
 * The answer to running a scheduled task once (ScheduledTasksBridge.runTaskOnce): the accepted run,
 * or the failure payload; either may be absent. FfiConverterTypeStatusResponse writes the handle
 * first, then the payload.
 */
public final class StatusResponse {

    @Nullable
    public final ScheduleRunAccepted handle;

    @Nullable
    public final OptionalPayload payload;

    public StatusResponse(@Nullable ScheduleRunAccepted handle, @Nullable OptionalPayload payload) {
        this.handle = handle;
        this.payload = payload;
    }
}
