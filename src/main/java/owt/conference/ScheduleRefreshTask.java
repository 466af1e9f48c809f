/*
 * Fires from ThreadHelper's scheduler when the delay set in scheduleRefreshInfo ends, and hands
 * the refresh itself, as a RefreshTask, to the protector's executor.
 */
package owt.conference;

public class ScheduleRefreshTask implements Runnable {
    public ScheduleRefreshTask(ConferenceInfoConsistencyProtectorSimple protector,
                               ConferenceInfoConsistencyProtectorSimple.InfoSyncState state) {
        this.protector = protector;
        this.state = state;
    }

    public final ConferenceInfoConsistencyProtectorSimple protector;
    public final ConferenceInfoConsistencyProtectorSimple.InfoSyncState state;

    @Override
    public void run() {
        protector.executor.execute(new RefreshTask(ScheduleRefreshTask.this));
    }
}
