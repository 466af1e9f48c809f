/*
 * Delivers network location results posted to a looper to a NetworkLocationListener. It uses only
 * messages with what set to 1 whose obj is an Object array of at least two entries: entry 0 is the
 * network location and entry 1 the fps data, either of which may be null. Each result is filtered
 * by online-only mode and by the listener's interval. The listener then gets the delivery time and
 * the callback, and it is removed from the network locator if it asked for only one result.
 */
package unnamed;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.dispatch.ListenerWrapper;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.nl.NetworkLocationListener;

public class NetworkListenerWrapper extends ListenerWrapper<NetworkLocationListener> {
    public NetworkListenerWrapper(NetworkLocationListener target, AmapLooper looper) {
        super(target, looper);
    }

    public NetworkListenerWrapper(Object target, AmapLooper looper) {
        super(target, looper);
    }

    @Override
    public void handleMessage(int what, int arg1, int arg2, Object obj) {
        if (what != 1 || obj == null) {
            return;
        }

        Object[] objs = (Object[]) obj;
        if (objs.length < 2) {
            ALLog.w("nl", "objs size:" + objs.length);
            return;
        }

        // Null entries stay null instead of being cast; a non-null entry of another type throws
        // ClassCastException.
        AmapLocationNetwork network = objs[0] != null ? (AmapLocationNetwork) objs[0] : null;
        AmapFps fps = objs[1] != null ? (AmapFps) objs[1] : null;

        NetworkLocationListener networkLocationListener = getListener();
        // In online-only mode a result whose loc type is not 1 is dropped, while a null network
        // still passes on to the listener.
        if (networkLocationListener.getOnlyOnline()) {
            if (network != null && network.getLocType() != 1) {
                return;
            }
        }

        long now = AmapContext.getPlatformStatus().getElapsedRealtime();
        // check time interval for non onlyOnce listeners
        if (!networkLocationListener.isOnlyOnce()
                && now - networkLocationListener.getLastLocatonTime() < networkLocationListener.getInterval()) {
            return;
        }

        // The time is stored before onLocationChanged runs, so the callback already sees this
        // delivery as the last one.
        networkLocationListener.setLastLocationTime(now);
        networkLocationListener.onLocationChanged(network, fps);

        // A failed removal is only logged; the result already delivered stands.
        try {
            if (networkLocationListener.isOnlyOnce()) {
                AmapContext.getNetworkLocator().removeUpdates(networkLocationListener);
            }
        } catch (Exception e) {
            ALLog.d(e);
        }

    }

}
