/*
 * Keeps the lowest max_volume reported by audio send and receive monitor events, each starting at
 * 127, and writes both into a stats map as doubles.
 */
package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.McsEvent;

import owt.base.McsCode;

public class P2pStreamVolumeMonitor {
    
    public static final String TAG = "P2pStreamVolumeMonitor";
    public static final int MAX_VOLUME = 127;
    /**
     * Only ever lowered, so after reports of 90 and then 110 it stays at 90.
     */
    public int maxSendVolume = MAX_VOLUME;
    public int maxRecvVolume = MAX_VOLUME;
    
    public void reportVolumes(Map<String, String> extras, Map<String, Double> stats) {
        if (stats != null) {
            // Adding .0 widens the int to double for the Double-valued map.
            stats.put("audio_send_max_volume", maxSendVolume + .0);
            stats.put("audio_recv_max_volume", maxRecvVolume + .0);
        }
    }
    
    public void onMcsEvent(McsEvent e) {
        if (e == null) {
            return;
        }
        if (e.getCode() == McsCode.kMcsAudioSendMonitor.getCode()) {
            try {
                JSONObject json = new JSONObject(e.getAttr());
                // optInt yields 0 when the key is missing or not numeric, which drops the minimum
                // to 0.
                int maxV = json.optInt("max_volume");
                if (maxV < maxSendVolume) {
                    maxSendVolume = maxV;
                }
            } catch (JSONException e1) {
                // Unparsable attributes are logged and leave the minimum unchanged.
                DDLog.logThrowable(TAG, e1);
            }
        } else if (e.getCode() == McsCode.kMcsAudioRecvMonitor.getCode()) {
            try {
                JSONObject json = new JSONObject(e.getAttr());
                int maxV = json.optInt("max_volume");
                if (maxV < maxRecvVolume) {
                    maxRecvVolume = maxV;
                }
            } catch (JSONException e1) {
                DDLog.logThrowable(TAG, e1);
            }
        }
    }
}
