/*
 * Last link of a refresh: with both the added and the changed records in hand, it applies them to
 * the conference, stores the new total version and reports success. Nothing is applied until both
 * queries have succeeded, so a failure in either one leaves local state as it was.
 */
package owt.conference;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.OwtError;
import owt.base.log.OwtLog;

public class NeedUpdateCallback implements ActionCallback<List<JSONObject>> {
    public final NeedAddCallback needAddCallback;
    public final List<JSONObject> needAdd;

    public NeedUpdateCallback(NeedAddCallback needAddCallback, List<JSONObject> needAdd) {
        this.needAddCallback = needAddCallback;
        this.needAdd = needAdd;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(List<JSONObject> needUpdate) {
        ConferenceInfoConsistencyProtectorSimple.InfoSyncState<?> state =
                needAddCallback.parseTask.versionQuery.state;
        // The order is adds, then updates, then removes, with the version stored last; a consumer
        // that throws here skips the remaining steps, and the old version stays.
        for (JSONObject info : needAdd) {
            state.addConsumer.accept(info);
        }
        for (JSONObject info : needUpdate) {
            state.updateConsumer.accept(info);
        }
        for (String id : needAddCallback.needRemoveIdList) {
            state.removeConsumer.accept(id);
        }
        // Storing totalVer makes protectTask expect totalVer + 1 next; for example, it expects 15
        // after a refresh to 14.
        state.versionConsumer.accept(needAddCallback.totalVer);

        long endTime = System.currentTimeMillis();
        OwtLog.i(ConferenceInfoConsistencyProtectorSimple.TAG, MessageFormat.format("refreshConferenceInfo {0} success, elapse:{1}ms, " +
                        "add:{2}, " +
                        "update:{3}, remove:{4}", needAddCallback.parseTask.versionQuery.infoType,
                endTime - needAddCallback.parseTask.versionQuery.startTime,
                needAdd.size(),
                needUpdate.size(), needAddCallback.needRemoveIdList.size()));
        ActionCallbackUtil.onSuccess(needAddCallback.parseTask.versionQuery.callback, null);

    }

    @Override
    public void onFailure(OwtError error) {
        long endTime = System.currentTimeMillis();

        String errorMessage = MessageFormat.format("refreshConferenceInfo {0} needUpdate " +
                        "failed, elapse:{1}ms, {2}",
                needAddCallback.parseTask.versionQuery.infoType,
                endTime - needAddCallback.parseTask.versionQuery.startTime,
                error.errorMessage);
        OwtLog.e(ConferenceInfoConsistencyProtectorSimple.TAG, errorMessage);
        ActionCallbackUtil.onFail(needAddCallback.parseTask.versionQuery.callback, error);

    }
}
