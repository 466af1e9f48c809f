/*
 * Shared IWifiManager that defers to another IWifiManager managed by the inherited LazyValue.
 * create() obtains that manager from AmapContext.getSignalProvider().createWifiProvider(). Every
 * interface method calls get() and passes its arguments and result through unchanged.
 * getInstance() and INSTANCE give the same object.
 */
package unnamed;

import com.amap.location.signal.phonestat.provider.LazyValue;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.wifi.AmapDhcpInfo;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.wifi.AmapWifiListener;
import com.amap.location.support.signal.wifi.IWifiManager;

import java.util.List;

/**
 * Each IWifiManager method forwards to the manager from get(); create() supplies it via
 * createWifiProvider2.
 */
public class WifiProviderProxy
extends LazyValue<IWifiManager>
implements IWifiManager {
    public static final WifiProviderProxy INSTANCE = new WifiProviderProxy(0);

    public WifiProviderProxy() {
    }

    public static WifiProviderProxy getInstance() {
        return INSTANCE;
    }

    @Override
    public IWifiManager create() {
        return this.createWifiProvider2();
    }

    @Override
    public boolean addWifiChangedListener(AmapWifiListener amapWifiListener, AmapLooper amapLooper) {
        return this.get().addWifiChangedListener(amapWifiListener, amapLooper);
    }

    /**
     * Public and non-final, so a subclass can change where the manager handed to create() comes
     * from.
     */
    public IWifiManager createWifiProvider2() {
        return AmapContext.getSignalProvider().createWifiProvider();
    }

    @Override
    public boolean enableWifiAlwaysScan() {
        return this.get().enableWifiAlwaysScan();
    }

    @Override
    public AmapWifi getConnectionInfo() {
        return this.get().getConnectionInfo();
    }

    @Override
    public String getConnectionMacAddress() {
        return this.get().getConnectionMacAddress();
    }

    @Override
    public AmapDhcpInfo getDhcpInfo() {
        return this.get().getDhcpInfo();
    }

    @Override
    public List<AmapWifi> getScanResults() {
        return this.get().getScanResults();
    }

    @Override
    public int getWifiStandard() {
        return this.get().getWifiStandard();
    }

    @Override
    public boolean isScanAlwaysAvailable() {
        return this.get().isScanAlwaysAvailable();
    }

    @Override
    public boolean isWifiEnabled() {
        return this.get().isWifiEnabled();
    }

    @Override
    public boolean removeWifiChangedListener(AmapWifiListener amapWifiListener) {
        return this.get().removeWifiChangedListener(amapWifiListener);
    }

    @Override
    public boolean startScan() {
        return this.get().startScan();
    }

    /**
     * The int argument is ignored. INSTANCE is built through this overload.
     */
    public WifiProviderProxy(int n) {
    }
}
