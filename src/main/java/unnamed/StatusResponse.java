package unnamed;

/**
 * The answer to running a scheduled task once (ScheduledTasksBridge.runTaskOnce): the accepted run,
 * or the failure payload; either may be absent. FfiConverterTypeStatusResponse writes the handle
 * first, then the payload.
 */
public final class StatusResponse {

    @Nullable2
    public final ScheduleRunAccepted handle;

    @Nullable2
    public final OptionalPayload payload;

    public StatusResponse(@Nullable2 ScheduleRunAccepted handle, @Nullable2 OptionalPayload payload) {
        this.handle = handle;
        this.payload = payload;
    }
}
