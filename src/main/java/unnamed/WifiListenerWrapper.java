/*
 * Forwards dispatch messages of type 1 that carry data to the wrapped AmapWifiListener as a list
 * plus a flag.
 */
package unnamed;

import com.amap.location.support.dispatch.ListenerWrapper;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.wifi.AmapWifiListener;

import java.util.List;

public class WifiListenerWrapper extends ListenerWrapper<AmapWifiListener> {
    public WifiListenerWrapper(Object object, AmapLooper amapLooper) {
        super(object, amapLooper);
    }

    public WifiListenerWrapper(AmapWifiListener amapWifiListener, AmapLooper amapLooper) {
        super(amapWifiListener, amapLooper);
    }

    /**
     * Only messageType 1 is handled. The flag is true when occasion is positive, so 3 gives true
     * and 0 or -1 gives false. Null data is dropped, and other data must be a List or the cast
     * throws.
     */
    @Override
    public void handleMessage(int messageType, int occasion, int motionType, Object data) {
        boolean bl = true;
        if (messageType != 1) {
            return;
        }
        if (occasion <= 0) {
            bl = false;
        }
        if (data != null) {
            this.getListener().onWifiInfoChanged((List) data, bl);
        }
    }
}
