/*
 * Wraps a lazily built NetworkLocatorEngine behind INetworkLocator. start() and stop() create and
 * discard the engine under the instance lock. The query and request methods read the volatile
 * field once and forward only when it is non-null, so calls before start() or after stop() do
 * nothing. requestLocationOnce stores its parameters in the shared NetworkLocatorParam, makes the
 * listener one-shot and then takes the same path as requestLocationUpdates.
 */
package unnamed;

import com.amap.location.networklocator.b;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.log.StartTimeConsumingLog;
import com.amap.location.support.nl.INetworkLocator;
import com.amap.location.support.nl.NetworkLocationListener;
import com.amap.location.support.nl.NetworkLocatorParam;

import java.util.Map;

public class AmapNetworkLocator implements INetworkLocator {
    public b config;
    /**
     * Volatile so the unlocked readers below see the engine set by start() and the null set by
     * stop().
     */
    public volatile NetworkLocatorEngine locator;

    public AmapNetworkLocator(b config) {
        this.config = config;
    }

    public synchronized void start() {
        ALLog.i("nlclient", "nl init");
        // A second start() keeps the running engine instead of building another.
        if (locator == null) {
            locator = new NetworkLocatorEngine(config);
            locator.p();
        }
    }

    public synchronized void stop() {
        boolean res = false;
        if (locator != null) {
            locator.r();
            locator = null;
            res = true;
        }
        ALLog.i("nlclient", "nl destroy:" + res);
    }

    @Override
    public AmapLocationNetwork getLastAmapLocationNetwork() {
        // Copying to a local keeps a concurrent stop() from nulling the field between the check
        // and the call.
        NetworkLocatorEngine tmp = locator;
        if (tmp != null) {
            return tmp.m();
        }
        return null;
    }

    @Override
    public void removeUpdates(NetworkLocationListener listener) {
        StartTimeConsumingLog.getInstance().cancel();
        NetworkLocatorEngine tmp = locator;
        ALLog.i("nlclient", "remove:" + tmp);
        if (tmp != null) {
            tmp.h(listener);
        }
    }

    @Override
    public void requestLocationOnce(NetworkLocationListener listener, AmapLooper looper, Map<String, String> parameters) {
        if (parameters != null) {
            NetworkLocatorParam.getInstance().putAll(parameters);
        }
        // The request becomes one-shot with zero interval and high frequency off, whatever the
        // listener held before.
        listener.setOnlyOnce(true);
        listener.setInterval(0);
        requestLocationUpdates(listener, false, looper);
    }

    @Override
    public void requestLocationUpdates(NetworkLocationListener listener, boolean highFrequency, AmapLooper looper) {
        NetworkLocatorEngine tmp = locator;
        StartTimeConsumingLog.getInstance().put("ncr");
        // Startup timing is abandoned when it has already finished and fine location permission is
        // missing.
        if (StartTimeConsumingLog.getInstance().isHasFinish()
                && !AmapContext.getSignalManager().getPhoneStat().hasFineLocationPermission()) {
            StartTimeConsumingLog.getInstance().cancel();
        }
        ALLog.i("nlclient", "request:" + listener.getInterval() + " " + highFrequency);
        if (tmp != null) {
            tmp.i(listener, highFrequency, looper);
        }
    }
}
