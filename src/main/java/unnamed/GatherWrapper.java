/*
 * Turns state events from source 5 into JSON poscol commands sent through
 * IcecreamHostUtils.sendParam. sState holds the last start or stop sent for states 1 and 2, and
 * decides whether states 3 and 4 send anything.
 */
package unnamed;

import com.amap.location.support.icecream.IcecreamHostUtils;
import com.amap.location.support.log.ALLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GatherWrapper {
    private static final String TAG = "GatherWrapper";
    private static final String KEY_POSCOL_CMD = "poscol_cmd";
    private static final int POSCOL_CMD_START = 0;
    private static final int POSCOL_CMD_STOP = 2;

    public static String sCurrentTag = "";
    /**
     * Starts at -1, meaning neither start nor stop has been recorded yet.
     */
    public static int sState = -1;
    public static boolean sEnabled;

    public static void sendPoscolCommand(int command) {
        JSONObject params = new JSONObject();
        try {
            // Builds an object with the single key poscol_cmd and the command number; if put
            // fails, the error is logged and the empty object is still sent.
            params.put(KEY_POSCOL_CMD, command);
        } catch (JSONException e) {
            ALLog.e(TAG, e);
        }
        IcecreamHostUtils.sendParam(params.toString());
    }

    public static void handleEvent(int eventSource, int state, long timestamp, long status, String tag) {
        // Only events from source 5 are translated into commands.
        if (eventSource == 5) {
            if (state == 1) {
                // The tag is stored in TagHolder, with null saved as the empty string.
                TagHolder.tag = tag == null ? "" : tag;
                sendPoscolCommand(POSCOL_CMD_START);
                sState = POSCOL_CMD_START;
                return;
            }
            if (state == 2) {
                sendPoscolCommand(POSCOL_CMD_STOP);
                sState = POSCOL_CMD_STOP;
                return;
            }
            if (state == 3) {
                // State 3 sends stop only after a start and leaves sState at start, so a later
                // state 4 sends start again.
                if (sState == POSCOL_CMD_START) {
                    sendPoscolCommand(POSCOL_CMD_STOP);
                    return;
                }
            } else if (state == 4 && sState == POSCOL_CMD_START) {
                sendPoscolCommand(POSCOL_CMD_START);
            }
        }
    }
}
