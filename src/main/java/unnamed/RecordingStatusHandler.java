/*
 * Recording-status listener bound to one session; it forwards a status change to DingerManager
 * only while that session is still the active one.
 */
package unnamed;

import com.obtaren.qwnote.dinger.DingerRecordingStatus;
import com.obtaren.qwnote.dinger.DingerSession;
import com.obtaren.qwnote.dinger.RecordingStatusListener;

public final class RecordingStatusHandler implements RecordingStatusListener {
    public final DingerSession session;

    public RecordingStatusHandler(DingerSession session) {
        this.session = session;
    }

    @Override
    public final void onRecordingStatusChanged(DingerRecordingStatus status) {
        status.getClass();
        // A null status throws first through getClass; the session check is by reference, so a
        // distinct but equal session object does not match.
        DingerSession current = DingerManager.getActiveSession();
        // Only forward updates for the session that is still active
        if (current == this.session) {
            DingerManager.INSTANCE.onRecordingStatusChanged(this.session, status);
        }
    }
}
