/*
 * Implements IGnssManager by passing every call straight to one underlying manager obtained
 * through the lazy-value base class, so callers can use the shared INSTANCE before any provider
 * exists. create() supplies that manager by asking the context's signal provider for a GNSS
 * provider. No method adds logic of its own: arguments go through unchanged, and results come back
 * from the underlying manager as they are, including the boolean success values of the register,
 * request and remove calls.
 */
package unnamed;

import com.amap.location.signal.phonestat.provider.LazyValue;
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
 * Singleton-style delegate. Every IGnssManager call is forwarded to the manager that get() creates
 * on first use.
 */
public class GnssManagerDelegate extends LazyValue<IGnssManager> implements IGnssManager {

    /**
     * Shared delegate returned by getInstance; the public constructor does not prevent separate
     * instances.
     */
    public static final GnssManagerDelegate INSTANCE = new GnssManagerDelegate();

    public GnssManagerDelegate() {}

    public static GnssManagerDelegate getInstance() {
        return INSTANCE;
    }

    /**
     * Override the base class uses to build the value it hands out from get(); it defers to
     * createManager.
     */
    @Override
    public IGnssManager create() {
        return createManager();
    }

    /**
     * Called from create(); the forwarding methods never call it directly and reach the manager
     * only through get().
     */
    public IGnssManager createManager() {
        return AmapContext.getSignalProvider().createGnssProvider();
    }

    /**
     * Listener and looper are handed on as given; the result is the underlying manager's.
     */
    @Override
    public boolean addNmeaListener(AmapNmeaListener nmeaListener, AmapLooper amapLooper) {
        return get().addNmeaListener(nmeaListener, amapLooper);
    }

    @Override
    public Object[] getAmapMeasurements() {
        return get().getAmapMeasurements();
    }

    @Override
    public List<AmapSatellite> getAmapSatellites() {
        return get().getAmapSatellites();
    }

    /**
     * Both int arguments pass through untouched; this delegate gives them no meaning of its own.
     */
    @Override
    public int getCn0Count(int i, int j) {
        return get().getCn0Count(i, j);
    }

    /**
     * curMillis is forwarded as given; the returned array comes straight from the underlying
     * manager.
     */
    @Override
    public String[] getGGA(long curMillis) {
        return get().getGGA(curMillis);
    }

    @Override
    public String getGnssUpdatesSystemListenerId() {
        return get().getGnssUpdatesSystemListenerId();
    }

    @Override
    public int getGnssUpdatesSystemListenerIdentityHashCode() {
        return get().getGnssUpdatesSystemListenerIdentityHashCode();
    }

    /**
     * Status queries such as this one call get() too, so the first query can be the call that
     * builds the manager.
     */
    @Override
    public boolean isGnssEnable() {
        return get().isGnssEnable();
    }

    @Override
    public boolean isNetworkLocationBySystemEnable() {
        return get().isNetworkLocationBySystemEnable();
    }

    @Override
    public boolean isOnGnssRequest() {
        return get().isOnGnssRequest();
    }

    /**
     * Void commands such as this one, resetGnssRequest and setFilterGps forward with no result to
     * check.
     */
    @Override
    public void onListenChanged() {
        get().onListenChanged();
    }

    /**
     * Registration pairs with unregisterGnssMeasurementsCallback below; both reach the same
     * underlying manager, so a listener registered here can be removed there.
     */
    @Override
    public boolean registerGnssMeasurementsCallback(AmapGnssMeasurementListener amapGnssMeasurementListener,
                                                    AmapLooper amapLooper) {
        return get().registerGnssMeasurementsCallback(amapGnssMeasurementListener, amapLooper);
    }

    @Override
    public boolean registerGnssNavigationMessageCallback(AmapGnssNavigationListener amapGnssNavigationListener,
                                                         AmapLooper amapLooper) {
        return get().registerGnssNavigationMessageCallback(amapGnssNavigationListener, amapLooper);
    }

    @Override
    public boolean registerSatelliteStatusCallback(AmapSatelliteStatusListener amapSatelliteStatusListener,
                                                   AmapLooper amapLooper) {
        return get().registerSatelliteStatusCallback(amapSatelliteStatusListener, amapLooper);
    }

    @Override
    public boolean removeGnssUpdates(AmapLocationListener amapLocationListener) {
        return get().removeGnssUpdates(amapLocationListener);
    }

    @Override
    public boolean removeNmeaListener(AmapNmeaListener nmeaListener) {
        return get().removeNmeaListener(nmeaListener);
    }

    @Override
    public boolean removePassiveUpdates(AmapLocationListener amapLocationListener) {
        return get().removePassiveUpdates(amapLocationListener);
    }

    /**
     * Pairs with removeGnssUpdates, as requestPassiveUpdates pairs with removePassiveUpdates; each
     * pair goes to the same underlying manager.
     */
    @Override
    public boolean requestGnssUpdates(AmapLocationListener amapLocationListener, AmapLooper amapLooper) {
        return get().requestGnssUpdates(amapLocationListener, amapLooper);
    }

    @Override
    public boolean requestPassiveUpdates(AmapLocationListener amapLocationListener, AmapLooper amapLooper) {
        return get().requestPassiveUpdates(amapLocationListener, amapLooper);
    }

    @Override
    public void resetGnssRequest() {
        get().resetGnssRequest();
    }

    @Override
    public void setFilterGps(boolean filter) {
        get().setFilterGps(filter);
    }

    @Override
    public boolean unregisterGnssMeasurementsCallback(AmapGnssMeasurementListener amapGnssMeasurementListener) {
        return get().unregisterGnssMeasurementsCallback(amapGnssMeasurementListener);
    }

    @Override
    public boolean unregisterGnssNavigationMessageCallback(AmapGnssNavigationListener amapGnssNavigationListener) {
        return get().unregisterGnssNavigationMessageCallback(amapGnssNavigationListener);
    }

    @Override
    public boolean unregisterSatelliteStatusCallback(AmapSatelliteStatusListener amapSatelliteStatusListener) {
        return get().unregisterSatelliteStatusCallback(amapSatelliteStatusListener);
    }
}
