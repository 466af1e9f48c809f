/*
 * Turns ICE connection-stats events into rate-limited dead-media callbacks. onMcsEvent parses the
 * event's JSON attributes and acts only when the "rr" value exceeds PACKET_LOSS_THRESHOLD. It then
 * hands any peer_did to notifyListener. notifyListener lets through at most one callback per
 * CHECK_INTERVAL_MS window and picks the local or the peer callback by whether an id is present.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.android.mozisdk.utils.DDLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.McsEvent;

import owt.base.McsCode;

public class MediaAliveDetector {
    public static final String TAG = "MediaAliveDetector";
    public static final double PACKET_LOSS_THRESHOLD = 0.3;
    public static final long CHECK_INTERVAL_MS = 5000;         // 回调间隔
    public Listener listener;
    /**
     * Starts at 0, so the first qualifying event passes as long as elapsedRealtime is already past
     * 5000 ms.
     */
    public long lastNotifyTime;

    public MediaAliveDetector(Listener listener) {
        this.listener = listener;
    }

    /**
     * 媒体链路状态监听器：用于媒体监测异常回调。
     */
    public interface Listener {
        /**
         * 媒体监测到异常
         */
        void onMediaDead();

        /**
         * 对端媒体监测到异常
         *
         * @param peerDid 对端ID
         */
        void onPeerMediaDead(String peerDid);
    }

    public final void notifyListener(String peerDid) {
        long current = SystemClock.elapsedRealtime();
        if (current - lastNotifyTime > CHECK_INTERVAL_MS) {
            // The timestamp advances even when listener is null, so calls stay suppressed for the
            // next 5000 ms.
            lastNotifyTime = current;
            if (listener != null) {
                // A null peer_did and an empty "" peer_did both go to onMediaDead; any other id
                // goes to onPeerMediaDead.
                if (peerDid == null || peerDid.isEmpty()) {
                    listener.onMediaDead();
                } else {
                    listener.onPeerMediaDead(peerDid);
                }
            }
        }
    }

    public void onMcsEvent(McsEvent event) {
        if (event != null && event.getCode() == McsCode.kMcsIceConnectionStats.getCode()) {
            try {
                JSONObject eventAttr = new JSONObject(event.getAttr());
                // optDouble yields NaN when "rr" is absent or not numeric. NaN > 0.3 is false, so
                // such events are ignored.
                double rr = eventAttr.optDouble("rr");
                if (rr > PACKET_LOSS_THRESHOLD) {
                    String peerDid = eventAttr.has("peer_did") ? eventAttr.getString("peer_did") : null;
                    notifyListener(peerDid);
                }
            } catch (JSONException e) {
                DDLog.logThrowable(TAG, e);
            }
        }
    }
}
