package unnamed;

import com.amap.location.signal.phonestat.provider.e;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.cell.AmapCellListener;
import com.amap.location.support.signal.cell.ITelephonyManager;

import java.util.List;

/**
 * 为上层提供单例的获取方式
 */
public class CellTelephonyManager extends e implements ITelephonyManager {

    /**
     * Instance returned by getInstance; the other constructors are still public.
     */
    public static final CellTelephonyManager INSTANCE = new CellTelephonyManager(0);

    public CellTelephonyManager() {
    }

    public static CellTelephonyManager getInstance() {
        return INSTANCE;
    }

    /**
     * Supplies the object that the methods below get through b() and cast to ITelephonyManager.
     */
    @Override
    public Object a() {
        return getTelephonyProvider();
    }

    @Override
    public boolean addCellStatusListener(AmapCellListener listener, AmapLooper looper) {
        // Every method forwards to the object from b(). If that object is not an
        // ITelephonyManager, the call fails with ClassCastException.
        return ((ITelephonyManager) this.b()).addCellStatusListener(listener, looper);
    }

    /**
     * Asks the signal provider for a telephony provider on each call.
     */
    public ITelephonyManager getTelephonyProvider() {
        return AmapContext.getSignalProvider().createTelephonyProvider();
    }

    @Override
    public List<AmapCell> getCellList() {
        return ((ITelephonyManager) this.b()).getCellList();
    }

    @Override
    public int getNetworkCoarseType() {
        return ((ITelephonyManager) this.b()).getNetworkCoarseType();
    }

    @Override
    public int getNetworkFineType() {
        return ((ITelephonyManager) this.b()).getNetworkFineType();
    }

    @Override
    public String getNetworkOperator() {
        return ((ITelephonyManager) this.b()).getNetworkOperator();
    }

    @Override
    public int getNetworkType() {
        return ((ITelephonyManager) this.b()).getNetworkType();
    }

    @Override
    public boolean isBadNetwork() {
        return ((ITelephonyManager) this.b()).isBadNetwork();
    }

    @Override
    public boolean removeCellStatusListener(AmapCellListener listener) {
        return ((ITelephonyManager) this.b()).removeCellStatusListener(listener);
    }

    @Override
    public boolean requestCellUpdate() {
        return ((ITelephonyManager) this.b()).requestCellUpdate();
    }

    public CellTelephonyManager(int marker) {
    }
}
