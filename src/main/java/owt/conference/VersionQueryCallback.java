/*
 * Receives the reply to a refresh's version query and moves parsing onto the protector's executor
 * as a VersionParseTask. It holds what the later links read back: the final callback, the
 * InfoSyncState, the ids snapshot sent with the query, and the start time used for elapsed-time
 * logs.
 */
package owt.conference;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.OwtError;
import owt.base.log.OwtLog;

public class VersionQueryCallback implements ActionCallback<JSONObject> {
    public final ConferenceInfoConsistencyProtectorSimple protector;
    public final ActionCallback callback;
    public final ConferenceInfoConsistencyProtectorSimple.InfoType infoType;
    public final ConferenceInfoConsistencyProtectorSimple.InfoSyncState state;
    public final List<String> ids;
    public final long startTime;

    public VersionQueryCallback(ConferenceInfoConsistencyProtectorSimple protector,
                                ConferenceInfoConsistencyProtectorSimple.InfoType infoType,
                                ActionCallback callback,
                                ConferenceInfoConsistencyProtectorSimple.InfoSyncState state,
                                List<String> oldIds, long startTime) {
        this.protector = protector;
        this.infoType = infoType;
        this.callback = callback;
        this.state = state;
        this.ids = oldIds;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(JSONObject result) {
        protector.executor.execute(new VersionParseTask(this, result));
    }

    /**
     * A failed query logs the elapsed time and passes the error on with the executor, without
     * freezing, so RefreshCallback can still schedule another run if a newer version is pending.
     */
    @Override
    public void onFailure(OwtError error) {
        long endTime = System.currentTimeMillis();

        String errorMessage = MessageFormat.format("refreshConferenceInfo {0} failed, elapse:" +
                "{1}ms, {2}", infoType, endTime - startTime, error.errorMessage);
        OwtLog.e(ConferenceInfoConsistencyProtectorSimple.TAG, errorMessage);
        ActionCallbackUtil.onFail(callback, protector.executor, error);
    }
}
