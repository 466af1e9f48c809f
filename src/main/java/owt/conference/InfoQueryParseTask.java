/*
 * Turns the reply to a content query into the list of item records that is passed to the waiting
 * callback.
 */
package owt.conference;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import owt.base.ActionCallbackUtil;
import owt.base.OwtError;

public class InfoQueryParseTask implements Runnable {
    public InfoQueryParseTask(InfoQueryCallback callback, JSONObject o) {
        this.query = callback;
        this.response = o;
    }

    public final InfoQueryCallback query;
    public final JSONObject response;

    @Override
    public void run() {
        JSONArray infoArray = response.optJSONArray(query.infoType.toString());
        long ver = response.optLong(ConferenceInfoConsistencyProtectorSimple.TOTAL_VER_KEY);
        // A total_ver other than the one the version query returned means the server changed in
        // between, so the whole refresh fails instead of mixing states; RefreshCallback may then
        // schedule another.
        if (ver != query.version) {
            ActionCallbackUtil.onFail(query.callback, new OwtError(MessageFormat.format("total_ver " +
                    "is changed " +
                    "during refresh {0}.{1} info, expect:{2}, but:{3}", query.infoType, query.key, query.version, ver)));
            return;
        }
        List<JSONObject> infoList = new ArrayList<>();
        for (int i = 0; i < infoArray.length(); i++) {
            JSONObject o = infoArray.optJSONObject(i);
            if (o == null) {
                continue;
            }
            // Entries that are not objects, or that have no data object, are dropped, so the
            // result can be shorter than the list of ids requested.
            JSONObject data = query.protector.safely(() -> o.optJSONObject("data"));
            if (data != null) {
                infoList.add(data);
            }
        }
        ActionCallbackUtil.onSuccess(query.callback, infoList);
    }
}
