package owt.base.statistics;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.McsConfigHelper;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.StatsInfo;

import owt.base.McsCode;

/**
 * Gathers the received audio volume of every channel (each tracker's volume info, tagged with the
 * remote uid) into one kMcsRemoteAudioVolumeInfo event: {"remote_audio_volume_info": [{uid,
 * volume ...}, ...]}. Channels without volume info are left out; no event when none has any.
 */
public class AudioVolumeTracker {

    public interface TrackerCallback {
        void onTrackEvent(McsEvent event);
    }

    public static final String REMOTE_AUDIO_VOLUME_INFO_KEY = "remote_audio_volume_info";

    public final Map<String, ChannelEventTracker> channelTrackers;
    public final McsConfigHelper configHelper;
    public final TrackerCallback callback;

    public AudioVolumeTracker(Map<String, ChannelEventTracker> channelTrackers, McsConfigHelper configHelper,
                              TrackerCallback callback) {
        this.channelTrackers = channelTrackers;
        this.configHelper = configHelper;
        this.callback = callback;
    }

    public void processAudioVolumeInfo() {
        JSONArray volumes = new JSONArray();
        for (ChannelEventTracker tracker : channelTrackers.values()) {
            StatsInfo info = tracker.getRecvAudioVolumeInfo();
            if (info != null && info.getAttrs() != null) {
                volumes.put(info.getAttrs());
            }
        }
        if (volumes.length() == 0 || callback == null) {
            return;
        }
        try {
            JSONObject attr = new JSONObject().put(REMOTE_AUDIO_VOLUME_INFO_KEY, volumes);
            callback.onTrackEvent(new McsEvent("audio", McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                    McsCode.kMcsRemoteAudioVolumeInfo.getCode(), McsCode.kMcsRemoteAudioVolumeInfo.getMsg(),
                    attr.toString()));
        } catch (JSONException e) {
            // put with a non-null key and array does not throw.
        }
    }
}
