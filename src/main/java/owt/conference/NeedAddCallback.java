/*
 * Second link of a refresh: once the records for new ids arrive, it asks for the records of
 * changed ids. It carries the new records, the remove list and the total version on to
 * NeedUpdateCallback.
 */
package owt.conference;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.OwtError;
import owt.base.log.OwtLog;

public class NeedAddCallback implements ActionCallback<List<JSONObject>> {
    public final VersionParseTask parseTask;
    public final List<String> needUpdateIdList;
    public final long totalVer;
    public final List<String> needRemoveIdList;


    public NeedAddCallback(VersionParseTask versionParseTask,
                           List<String> needUpdateIdList,
                           long totalVer, List<String> needRemoveIdList) {
        this.parseTask = versionParseTask;
        this.needUpdateIdList = needUpdateIdList;
        this.totalVer = totalVer;
        this.needRemoveIdList = needRemoveIdList;
    }

    /**
     * The same totalVer is expected again, so the update query fails if the server moved on after
     * the version query.
     */
    @Override
    public void onSuccess(List<JSONObject> needAdd) {
        parseTask.versionQuery.protector.queryInfo(
                parseTask.versionQuery.infoType,
                "needUpdate", needUpdateIdList, totalVer,
                new NeedUpdateCallback(this, needAdd));
    }

    /**
     * Ends the refresh without applying anything, so the stored items and version stay unchanged.
     */
    @Override
    public void onFailure(OwtError error) {
        long endTime = System.currentTimeMillis();

        String errorMessage = MessageFormat.format("refreshConferenceInfo {0} needAdd " +
                        "failed, elapse:{1}ms, {2}",
                parseTask.versionQuery.infoType, endTime - parseTask.versionQuery.startTime,
                error.errorMessage);
        OwtLog.e(ConferenceInfoConsistencyProtectorSimple.TAG, errorMessage);
        ActionCallbackUtil.onFail(parseTask.versionQuery.callback, error);

    }

}
