package owt.conference;

import java.text.MessageFormat;
import java.util.List;
import java.util.Objects;

import java8.util.stream.f0;
import java8.util.stream.n0;
import java8.util.stream.o0;

import org.json.JSONArray;
import org.json.JSONObject;

import owt.base.ActionCallbackUtil;
import owt.base.OwtError;

import unnamed.Function3;
import unnamed.ObjectPredicate;

/**
 * Turns a query response into the list of "data" objects. It rejects the response if the server
 * moved on.
 */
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
        // The server changed during the refresh. Failing keeps add, update and remove from mixing
        // two snapshots.
        if (ver != query.version) {
            ActionCallbackUtil.onFail(query.callback, new OwtError(MessageFormat.format("total_ver " +
                    "is changed " +
                    "during refresh {0}.{1} info, expect:{2}, but:{3}", query.infoType, query.key, query.version, (long) ver)));
            return;
        }
        n0 infoArrayStream = o0.m(new java8.util.c<>(infoArray,
                JSONObject.class), false);
        ObjectPredicate<JSONObject> nonNull = Objects::nonNull;
        // optJSONObject returns null when "data" is missing or not an object. Such entries are
        // then dropped.
        Function3<JSONObject, JSONObject> toData = o -> query.protector.safely(() -> o.optJSONObject("data"));
        n0 dataStream = ((f0) ((f0) infoArrayStream).W(nonNull)).S(toData);
        List<JSONObject> infoList = (List<JSONObject>) ((f0) ((f0) dataStream).W(nonNull))
                .I(java8.util.stream.b.x1());
        ActionCallbackUtil.onSuccess(query.callback, infoList);
    }
}
