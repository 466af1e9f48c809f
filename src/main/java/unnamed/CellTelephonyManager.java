/*
 * Exposes one shared ITelephonyManager through INSTANCE and getInstance(). Each interface call is
 * answered by the object that get() returns. create() builds that object by asking AmapContext's
 * signal provider for a telephony provider, so the cell, network and listener methods all act on
 * that one provider.
 */
package unnamed;

import com.amap.location.signal.phonestat.provider.LazyValue;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.cell.AmapCellListener;
import com.amap.location.support.signal.cell.ITelephonyManager;

import java.util.List;

/**
 * 为上层提供单例的获取方式
 */
public class CellTelephonyManager extends LazyValue<ITelephonyManager> implements ITelephonyManager {

    /**
     * Built through the int constructor; both constructors have empty bodies, so the argument
     * changes nothing.
     */
    public static final CellTelephonyManager INSTANCE = new CellTelephonyManager(0);

    public CellTelephonyManager() {
    }

    public static CellTelephonyManager getInstance() {
        return INSTANCE;
    }

    /**
     * Supplies the object that the methods below get through get(), created once.
     */
    @Override
    public ITelephonyManager create() {
        return getTelephonyProvider();
    }

    @Override
    public boolean addCellStatusListener(AmapCellListener listener, AmapLooper looper) {
        // Every method forwards to the provider from get().
        return this.get().addCellStatusListener(listener, looper);
    }

    /**
     * Asks AmapContext for the signal provider and a new telephony provider on every call;
     * create() is what calls it.
     */
    public ITelephonyManager getTelephonyProvider() {
        return AmapContext.getSignalProvider().createTelephonyProvider();
    }

    @Override
    public List<AmapCell> getCellList() {
        // Returns the provider's list as is, with no copy or null check here.
        return this.get().getCellList();
    }

    @Override
    public int getNetworkCoarseType() {
        return this.get().getNetworkCoarseType();
    }

    @Override
    public int getNetworkFineType() {
        return this.get().getNetworkFineType();
    }

    @Override
    public String getNetworkOperator() {
        return this.get().getNetworkOperator();
    }

    @Override
    public int getNetworkType() {
        return this.get().getNetworkType();
    }

    @Override
    public boolean isBadNetwork() {
        // Whatever the provider counts as a bad network is passed straight through.
        return this.get().isBadNetwork();
    }

    @Override
    public boolean removeCellStatusListener(AmapCellListener listener) {
        return this.get().removeCellStatusListener(listener);
    }

    @Override
    public boolean requestCellUpdate() {
        // The boolean is the provider's own answer to the update request.
        return this.get().requestCellUpdate();
    }

    public CellTelephonyManager(int marker) {
    }
}
