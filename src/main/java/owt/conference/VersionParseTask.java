/*
 * Parses the server's list of ids and versions for one info type and diffs it against the local
 * items. It then starts fetching the records for new ids through queryInfo, with a NeedAddCallback
 * that holds the update and remove lists. Anything thrown along the way freezes the protector and
 * fails the refresh.
 */
package owt.conference;

import android.util.Log;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import owt.base.ActionCallbackUtil;
import owt.base.OwtError;
import owt.base.log.OwtLog;

public class VersionParseTask implements Runnable {
    public final VersionQueryCallback versionQuery;
    public final JSONObject response;

    public VersionParseTask(VersionQueryCallback versionQueryCallback, JSONObject result) {
        this.versionQuery = versionQueryCallback;
        this.response = result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        try {
            long totalVer = response.optLong(ConferenceInfoConsistencyProtectorSimple.TOTAL_VER_KEY);
            JSONArray infoArray = response.optJSONArray(versionQuery.infoType.toString());
            // A zero or missing total_ver, or no array under the type's name, fails the refresh
            // without diffing and without freezing.
            if (totalVer == ConferenceInfoConsistencyProtectorSimple.EMPTY_VERSION || infoArray == null) {
                ActionCallbackUtil.onFail(
                        versionQuery.callback, new OwtError(MessageFormat.format("incorrect " +
                        "result of query-{0}-ver, {1}:{2}, {0}:{3}", versionQuery.infoType,
                        ConferenceInfoConsistencyProtectorSimple.TOTAL_VER_KEY, totalVer, infoArray)));
                return;
            }
            // totalVer travels with both content queries and is the version stored once they both
            // succeed.
            List<String> needAddIdList = new ArrayList<>();
            List<String> needUpdateIdList = new ArrayList<>();
            List<String> needRemoveIdList = new ArrayList<>();
            // ids is the snapshot sent with the version query, so only items known when the
            // refresh began can end up in the remove list.
            versionQuery.protector.calculateInfoVersionDiff(infoArray,
                    (List) versionQuery.state.infoListSupplier.get(),
                    versionQuery.state.idExtractor, versionQuery.state.versionExtractor,
                    needAddIdList, needUpdateIdList, needRemoveIdList, versionQuery.ids);

            // query all information
            versionQuery.protector.queryInfo(versionQuery.infoType,
                    "needAdd",
                    needAddIdList, totalVer,
                    new NeedAddCallback(this, needUpdateIdList, totalVer, needRemoveIdList));
        } catch (Throwable e) {
            // Errors here freeze checks for 60 seconds as well as failing the callback, whereas
            // failed queries only fail it.
            long endTime = System.currentTimeMillis();
            String errorMessage = MessageFormat.format("refreshConferenceInfo {0} " +
                    "failed, elapse:{1}ms, {2}", versionQuery.infoType, endTime - versionQuery.startTime, e.getMessage());
            Log.e("OWT", errorMessage, e);
            if (OwtLog.isEnabled()) {
                OwtLog.e(ConferenceInfoConsistencyProtectorSimple.TAG, errorMessage);
            }
            versionQuery.protector.freezeOnException(e);
            ActionCallbackUtil.onFail(versionQuery.callback, new OwtError(errorMessage));
        }
    }
}
