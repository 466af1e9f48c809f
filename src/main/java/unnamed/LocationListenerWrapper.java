/*
 * Dispatches location-service messages to an AmapLocationListener, dropping mock fixes when
 * filtering is on and throttling updates by the listener's minimum time and distance.
 * handleMessage routes each message by type. The last delivered fix and its elapsed-realtime
 * timestamp are kept in the two fields between calls.
 */
package unnamed;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.dispatch.ListenerWrapper;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.gnss.AmapLocationListener;

/**
 * 监听包装器
 *
 */
public class LocationListenerWrapper extends ListenerWrapper<AmapLocationListener> {

    /**
     * Last fix delivered on the throttled path; the next fix's distance is measured from it.
     */
    public AmapLocation lastLocation;

    /**
     * Elapsed-realtime ms of that delivery; starts at 0, so the first interval is measured from
     * the clock's zero.
     */
    public long lastUpdateTime;

    public LocationListenerWrapper(AmapLocationListener listener, AmapLooper amapLooper) {
        super(listener, amapLooper);
    }

    @Override
    public void handleMessage(int msgType, int arg1, int arg2, Object obj) {
        // Type 1 carries an AmapLocation, 2 a status string plus arg1, 3 and 4 a provider name;
        // other types are ignored.
        switch (msgType) {
            case 1:
                if (obj == null) {
                    return;
                }
                AmapLocation location = (AmapLocation) obj;
                //如果filterMock,并且为模拟定位判断，直接返回
                if (getListener().isFilterMock() && location.getDiagnosisType() > 0) {
                    return;
                }

                // 最小时间和最小距离都不超过阈值时，直接回调
                if (getListener().getMinTime() <= 1000 && getListener().getMinDistance() <= 1) {
                    getListener().onLocationChanged(location);
                } else {
                    // A fix passes if it moved more than minDistance or more than minTime ms
                    // elapsed; e.g. minTime 5000, last delivery at 10000, now 14000 gives 4000, so
                    // only distance can let it through.
                    long timeInterval = AmapContext.getPlatformStatus().getElapsedRealtime() - lastUpdateTime;
                    if (location.distanceTo(lastLocation) > getListener().getMinDistance()
                            || timeInterval > getListener().getMinTime()) {
                        lastUpdateTime = AmapContext.getPlatformStatus().getElapsedRealtime();
                        lastLocation = location;
                        getListener().onLocationChanged(location);
                    }
                }
                break;
            case 2:
                getListener().onStatusChanged((String) obj, arg1);
                break;
            case 3:
                getListener().onProviderEnabled((String) obj);
                break;
            case 4:
                getListener().onProviderDisabled((String) obj);
                break;
            default:
                break;
        }
    }
}
