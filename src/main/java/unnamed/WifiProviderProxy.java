package unnamed;

import com.amap.location.signal.phonestat.provider.e;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.wifi.AmapDhcpInfo;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.wifi.AmapWifiListener;
import com.amap.location.support.signal.wifi.IWifiManager;

import java.util.List;

/**
 * Each IWifiManager method forwards to the object from b(), cast to IWifiManager; a() supplies
 * that object via createWifiProvider2.
 */
public class WifiProviderProxy
extends e
implements IWifiManager {
    /**
     * Shared instance returned by getInstance; the public constructors still allow other
     * instances.
     */
    public static final WifiProviderProxy INSTANCE = new WifiProviderProxy(0);

    public WifiProviderProxy() {
    }

    public static WifiProviderProxy getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a() {
        return this.createWifiProvider2();
    }

    @Override
    public boolean addWifiChangedListener(AmapWifiListener amapWifiListener, AmapLooper amapLooper) {
        // The cast throws ClassCastException if b() yields something that is not an IWifiManager.
        return ((IWifiManager)this.b()).addWifiChangedListener(amapWifiListener, amapLooper);
    }

    /**
     * Asks AmapContext for its signal provider on every call; nothing is cached in this class.
     */
    public IWifiManager createWifiProvider2() {
        return AmapContext.getSignalProvider().createWifiProvider();
    }

    @Override
    public boolean enableWifiAlwaysScan() {
        return ((IWifiManager)this.b()).enableWifiAlwaysScan();
    }

    @Override
    public AmapWifi getConnectionInfo() {
        return ((IWifiManager)this.b()).getConnectionInfo();
    }

    @Override
    public String getConnectionMacAddress() {
        return ((IWifiManager)this.b()).getConnectionMacAddress();
    }

    @Override
    public AmapDhcpInfo getDhcpInfo() {
        return ((IWifiManager)this.b()).getDhcpInfo();
    }

    @Override
    public List<AmapWifi> getScanResults() {
        return ((IWifiManager)this.b()).getScanResults();
    }

    @Override
    public int getWifiStandard() {
        return ((IWifiManager)this.b()).getWifiStandard();
    }

    @Override
    public boolean isScanAlwaysAvailable() {
        return ((IWifiManager)this.b()).isScanAlwaysAvailable();
    }

    @Override
    public boolean isWifiEnabled() {
        return ((IWifiManager)this.b()).isWifiEnabled();
    }

    @Override
    public boolean removeWifiChangedListener(AmapWifiListener amapWifiListener) {
        return ((IWifiManager)this.b()).removeWifiChangedListener(amapWifiListener);
    }

    @Override
    public boolean startScan() {
        return ((IWifiManager)this.b()).startScan();
    }

    /**
     * The int argument is ignored; INSTANCE is built through this constructor.
     */
    public WifiProviderProxy(int n) {
    }
}
