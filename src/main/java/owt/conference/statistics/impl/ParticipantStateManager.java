package owt.conference.statistics.impl;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.McsStatsObserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import owt.base.McsCode;
import owt.base.log.OwtLog;
import unnamed.ConferenceEvent;

/**
 * The remote participants' network states: the server's per-participant reports (timestamp, loss
 * rate, rtt) are turned into a signal level 0 (worst) .. 3 (best), and each change of a remote
 * participant's level goes to the observer as a KMcsRemoteUserNetworkStats event
 * ({"participant_id", "network_stat"}). Reports older than the last one held are dropped.
 */
public class ParticipantStateManager {

    public static final String TAG = "ParticipantStateManager";

    public static final int SIGNAL_LEVEL_0 = 0;
    public static final int SIGNAL_LEVEL_1 = 1;
    public static final int SIGNAL_LEVEL_2 = 2;
    public static final int SIGNAL_LEVEL_3 = 3;

    /** One participant's last report and the level made from it. */
    public static class NetworkState {
        public long timestamp;
        public int lossRate;
        public int rtt;
        public int level = SIGNAL_LEVEL_3;
    }

    public final Map<String, NetworkState> states = new ConcurrentHashMap<>();
    public McsStatsObserver observer;
    public String selfId;

    public void setObserver(McsStatsObserver observer) {
        this.observer = observer;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    public void addParticipant(ConferenceEvent participant) {
        if (participant != null && participant.id != null && !states.containsKey(participant.id)) {
            states.put(participant.id, new NetworkState());
        }
    }

    public void removeParticipant(String participantId) {
        if (participantId != null) {
            states.remove(participantId);
        }
    }

    /** GUESS: the level thresholds (loss rate in percent, rtt in ms). */
    public static int levelOf(int lossRate, int rtt) {
        if (lossRate < 5 && rtt < 200) {
            return SIGNAL_LEVEL_3;
        }
        if (lossRate < 10 && rtt < 400) {
            return SIGNAL_LEVEL_2;
        }
        if (lossRate < 20 && rtt < 800) {
            return SIGNAL_LEVEL_1;
        }
        return SIGNAL_LEVEL_0;
    }

    public void updateNetworkState(String participantId, long timestamp, int lossRate, int rtt) {
        if (participantId == null || participantId.equals(selfId)) {
            return;
        }
        NetworkState state = states.get(participantId);
        if (state == null) {
            state = new NetworkState();
            states.put(participantId, state);
        }
        if (timestamp < state.timestamp) {
            return;
        }
        state.timestamp = timestamp;
        state.lossRate = lossRate;
        state.rtt = rtt;
        int level = levelOf(lossRate, rtt);
        if (level == state.level) {
            return;
        }
        state.level = level;
        McsStatsObserver current = observer;
        if (current == null) {
            return;
        }
        try {
            JSONObject attr = new JSONObject();
            attr.put("participant_id", participantId);
            attr.put("network_stat", level);
            current.onMcsEvent(new McsEvent("participant_state", McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                    McsCode.KMcsRemoteUserNetworkStats.getCode(), "remoteUserNetworkStats", attr.toString()));
        } catch (JSONException e) {
            OwtLog.w(TAG, "network state of " + participantId + ": " + e);
        }
    }
}
