/*
 * Delivers phone status changes to a PhoneStatListener through the given looper, filtered by the
 * listener's action mask.
 */
package unnamed;

import com.amap.location.support.dispatch.ListenerWrapper;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.status.PhoneStatListener;
import com.amap.location.support.util.DataTypeUtils;

import org.json.JSONObject;

public class PhoneStatWrapper extends ListenerWrapper<PhoneStatListener> {
    public PhoneStatWrapper(PhoneStatListener phoneStatListener, AmapLooper amapLooper) {
        super(phoneStatListener, amapLooper);
    }

    @Override
    public void handleMessage(int what, int arg1, int arg2, Object obj) {
        if (what == 1) {
            long changeType = DataTypeUtils.getLong(arg1, arg2);
            JSONObject json = obj != null ? (JSONObject) obj : null;
            // Every bit of changeType must be in the action: action 0b0110 lets 0b0010 through but
            // not 0b1010. Only what == 1 is handled, and a non-null obj must be a JSONObject or
            // the cast throws.
            if ((getListener().getAction() & changeType) == changeType) {
                getListener().onChange(changeType, json);
            }
        }
    }

    public PhoneStatWrapper(Object listener, AmapLooper amapLooper) {
        super(listener, amapLooper);
    }
}
