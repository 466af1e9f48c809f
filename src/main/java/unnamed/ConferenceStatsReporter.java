/*
 * Listens to conference client callbacks and turns video codec error events into statistics
 * records; every callback except onMcsEvent has an empty body. onMcsEvent keeps only the decode
 * and encode error2 codes, reads index and error_code2 from the event's JSON attributes, and hands
 * a nonzero code to reportCodecError. reportCodecError tags the code with the client's room id and
 * the index, then commits it through StatisticUtils under the fixed module and event names.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.webrtc.mozi.McsEvent;

import owt.base.McsCode;
import owt.base.utils.StatisticUtils;
import owt.conference.ConferenceClient;
import owt.conference.api.OwtClientInterface;

public class ConferenceStatsReporter implements OwtClientInterface.ClientObserver {

    public static final String STAT_MODULE = "mcs_video_codec";
    public static final String STAT_EVENT = "mcs_video_codec_error_codes";
    public static final String KEY_INDEX = "index";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_ERROR_CODE2 = "error_code2";
    public static final String KEY_CONF_ID = "conf_id";

    @NonNull
    public final ConferenceClient client;

    public ConferenceStatsReporter(@NonNull ConferenceClient client) {
        this.client = client;
    }

    @Override
    public void onStreamUpdated(ConferenceEvent conferenceEvent) {

    }

    @Override
    public void onParticipantJoined(ConferenceNotification conferenceNotification) {

    }

    @Override
    public void onError(McsCode mcsCode, List<String> list) {

    }

    @Override
    public void onMcsCode(McsCode mcsCode) {

    }

    @Override
    public void onMessage(String s, String s1, String s2) {

    }

    /**
     * The code arrives under error_code2 but is committed as a double under error_code; for
     * example, index "1" with code 5 gives tags {conf_id: room id, index: "1"} and values
     * {error_code: 5.0}.
     */
    public final void reportCodecError(String index, int errorCode) {
        HashMap<String, String> tags = new HashMap<>();
        // The conf_id tag takes the client's room id at report time.
        tags.put(KEY_CONF_ID, client.getRoomId());
        tags.put(KEY_INDEX, index);
        HashMap<String, Double> values = new HashMap<>();
        values.put(KEY_ERROR_CODE, (double) errorCode);
        StatisticUtils.commit(STAT_MODULE, STAT_EVENT, tags, values);
    }

    @Override
    public void onData(byte[] bytes, String s, int i, String s1) {

    }

    @Override
    public void onMcsEvent(McsEvent mcsEvent) {
        // Null events and every other code are ignored without a report.
        if (mcsEvent != null &&
                (mcsEvent.getCode() == McsCode.kMcsVideoDecodeError2.getCode() ||
                mcsEvent.getCode() == McsCode.kMcsVideoEncodeError2.getCode())){
            // The try covers both parsing and reporting, so a malformed attribute string, a
            // wrongly typed value or a failing commit is swallowed here.
            try {
                JSONObject jsonObject = new JSONObject(mcsEvent.getAttr());
                // Missing keys fall back to an empty index and code 0; because 0 skips the report,
                // an event without error_code2 is never recorded.
                int errorCode = 0;
                String index = "";
                if (jsonObject.has(KEY_INDEX)) {
                    index = jsonObject.getString(KEY_INDEX);
                }
                if (jsonObject.has(KEY_ERROR_CODE2)) {
                    errorCode = jsonObject.getInt(KEY_ERROR_CODE2);
                }
                if (errorCode != 0) {
                    reportCodecError(index, errorCode);
                }
            } catch (Exception ignored) {}
        }
    }

    @Override
    public void onServerRejoin(String s, String[] strings) {

    }

    @Override
    public void onSignalHeartbeatTimeout() {

    }

    @Override
    public void onSignalHeartbeatAlive() {

    }

    @Override
    public void onDisconnected() {

    }
}
