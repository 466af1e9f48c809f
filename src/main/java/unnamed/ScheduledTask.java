package unnamed;

/**
 * A task that LightAppRuntimeReverseInterface.scheduleTask runs after a delay.
 */
public interface ScheduledTask {
}
