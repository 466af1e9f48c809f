package unnamed;

import com.amap.location.support.bean.gnss.AmapGnssNavigation;
import com.amap.location.support.dispatch.ListenerWrapper;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.gnss.AmapGnssNavigationListener;

/**
 * Hands GnssNavigationDispatcher's events to one listener on its looper: event 1 carries a
 * navigation message, event 2 the status code (boxed in obj).
 */
public class GnssNavigationWrapper extends ListenerWrapper<AmapGnssNavigationListener> {
    public GnssNavigationWrapper(AmapGnssNavigationListener listener, AmapLooper looper) {
        super(listener, looper);
    }

    @Override
    public void handleMessage(int what, int arg1, int arg2, Object obj) {
        if (what == 1) {
            getListener().onGnssNavigationMessageReceived((AmapGnssNavigation) obj);
        } else if (what == 2 && obj instanceof Integer) {
            getListener().onStatusChanged((Integer) obj);
        }
    }
}
