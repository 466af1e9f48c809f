package unnamed;

import com.amap.location.signal.phonestat.provider.e;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.gnss.AmapGnssMeasurementListener;
import com.amap.location.support.signal.gnss.AmapGnssNavigationListener;
import com.amap.location.support.signal.gnss.AmapLocationListener;
import com.amap.location.support.signal.gnss.AmapNmeaListener;
import com.amap.location.support.signal.gnss.AmapSatelliteStatusListener;
import com.amap.location.support.signal.gnss.IGnssManager;

import java.util.List;

/**
 * Singleton-style delegate. Every IGnssManager call is forwarded to the object returned by b(),
 * cast to IGnssManager.
 */
public class GnssManagerDelegate extends e implements IGnssManager {

    /**
     * Created eagerly when the class loads. getInstance always returns this same object.
     */
    public static final GnssManagerDelegate INSTANCE = new GnssManagerDelegate();

    public GnssManagerDelegate() {}

    public static GnssManagerDelegate getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a() {
        // Supplies the backing object for the superclass by building a GNSS manager.
        return createManager();
    }

    public IGnssManager createManager() {
        // Each call goes back to the signal provider. Nothing in this method caches the result.
        return AmapContext.getSignalProvider().createGnssProvider();
    }

    @Override
    public boolean addNmeaListener(AmapNmeaListener nmeaListener, AmapLooper amapLooper) {
        // The cast happens at run time on every call. If b() yields an object that is not an
        // IGnssManager, it throws ClassCastException.
        return ((IGnssManager) b()).addNmeaListener(nmeaListener, amapLooper);
    }

    @Override
    public Object[] getAmapMeasurements() {
        return ((IGnssManager) b()).getAmapMeasurements();
    }

    @Override
    public List<AmapSatellite> getAmapSatellites() {
        return ((IGnssManager) b()).getAmapSatellites();
    }

    @Override
    public int getCn0Count(int i, int j) {
        // Both arguments are passed through unchanged, and the count comes straight from the
        // backing manager.
        return ((IGnssManager) b()).getCn0Count(i, j);
    }

    @Override
    public String[] getGGA(long curMillis) {
        // curMillis is forwarded as given. No clock is read here.
        return ((IGnssManager) b()).getGGA(curMillis);
    }

    @Override
    public String getGnssUpdatesSystemListenerId() {
        return ((IGnssManager) b()).getGnssUpdatesSystemListenerId();
    }

    @Override
    public int getGnssUpdatesSystemListenerIdentityHashCode() {
        return ((IGnssManager) b()).getGnssUpdatesSystemListenerIdentityHashCode();
    }

    @Override
    public boolean isGnssEnable() {
        return ((IGnssManager) b()).isGnssEnable();
    }

    @Override
    public boolean isNetworkLocationBySystemEnable() {
        return ((IGnssManager) b()).isNetworkLocationBySystemEnable();
    }

    @Override
    public boolean isOnGnssRequest() {
        return ((IGnssManager) b()).isOnGnssRequest();
    }

    /**
     * Forwards the notification only. This class keeps no listener state of its own.
     */
    @Override
    public void onListenChanged() {
        ((IGnssManager) b()).onListenChanged();
    }

    @Override
    public boolean registerGnssMeasurementsCallback(AmapGnssMeasurementListener amapGnssMeasurementListener,
                                                    AmapLooper amapLooper) {
        // Register and unregister calls pass the listener and looper through, so a listener must
        // be removed via the same delegate's unregister method.
        return ((IGnssManager) b()).registerGnssMeasurementsCallback(amapGnssMeasurementListener, amapLooper);
    }

    @Override
    public boolean registerGnssNavigationMessageCallback(AmapGnssNavigationListener amapGnssNavigationListener,
                                                         AmapLooper amapLooper) {
        return ((IGnssManager) b()).registerGnssNavigationMessageCallback(amapGnssNavigationListener, amapLooper);
    }

    @Override
    public boolean registerSatelliteStatusCallback(AmapSatelliteStatusListener amapSatelliteStatusListener,
                                                   AmapLooper amapLooper) {
        return ((IGnssManager) b()).registerSatelliteStatusCallback(amapSatelliteStatusListener, amapLooper);
    }

    @Override
    public boolean removeGnssUpdates(AmapLocationListener amapLocationListener) {
        // The boolean result is the backing manager's own answer. This class neither checks nor
        // changes it.
        return ((IGnssManager) b()).removeGnssUpdates(amapLocationListener);
    }

    @Override
    public boolean removeNmeaListener(AmapNmeaListener nmeaListener) {
        return ((IGnssManager) b()).removeNmeaListener(nmeaListener);
    }

    @Override
    public boolean removePassiveUpdates(AmapLocationListener amapLocationListener) {
        return ((IGnssManager) b()).removePassiveUpdates(amapLocationListener);
    }

    @Override
    public boolean requestGnssUpdates(AmapLocationListener amapLocationListener, AmapLooper amapLooper) {
        return ((IGnssManager) b()).requestGnssUpdates(amapLocationListener, amapLooper);
    }

    @Override
    public boolean requestPassiveUpdates(AmapLocationListener amapLocationListener, AmapLooper amapLooper) {
        return ((IGnssManager) b()).requestPassiveUpdates(amapLocationListener, amapLooper);
    }

    @Override
    public void resetGnssRequest() {
        ((IGnssManager) b()).resetGnssRequest();
    }

    @Override
    public void setFilterGps(boolean filter) {
        ((IGnssManager) b()).setFilterGps(filter);
    }

    @Override
    public boolean unregisterGnssMeasurementsCallback(AmapGnssMeasurementListener amapGnssMeasurementListener) {
        return ((IGnssManager) b()).unregisterGnssMeasurementsCallback(amapGnssMeasurementListener);
    }

    @Override
    public boolean unregisterGnssNavigationMessageCallback(AmapGnssNavigationListener amapGnssNavigationListener) {
        return ((IGnssManager) b()).unregisterGnssNavigationMessageCallback(amapGnssNavigationListener);
    }

    @Override
    public boolean unregisterSatelliteStatusCallback(AmapSatelliteStatusListener amapSatelliteStatusListener) {
        return ((IGnssManager) b()).unregisterSatelliteStatusCallback(amapSatelliteStatusListener);
    }
}
