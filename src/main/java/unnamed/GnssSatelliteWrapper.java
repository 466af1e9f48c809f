package unnamed;

import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.dispatch.ListenerWrapper;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.gnss.AmapSatelliteStatusListener;

import java.util.List;

/**
 * Hands SatelliteStatusDispatcher's events to one listener on its looper: 1 started, 2 stopped,
 * 3 first fix (arg1 = time to first fix), 4 satellites changed (arg1 = count, arg2 = C/N0 x 100,
 * obj = the satellites).
 */
public class GnssSatelliteWrapper extends ListenerWrapper<AmapSatelliteStatusListener> {
    public GnssSatelliteWrapper(AmapSatelliteStatusListener listener, AmapLooper looper) {
        super(listener, looper);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case 1:
                getListener().onStarted();
                break;
            case 2:
                getListener().onStopped();
                break;
            case 3:
                getListener().onFirstFix(arg1);
                break;
            case 4:
                getListener().onSatelliteChanged(arg1, arg2 / 100f, (List<AmapSatellite>) obj);
                break;
            default:
                break;
        }
    }
}
