/*
 * Fans cell updates from the CellTelephonyManager singleton out to registered AmapCellListener
 * wrappers. It subscribes itself to the manager only while at least one listener exists.
 * Cell-list, signal-strength and data-connection changes become callback codes 1, 2 and 3. Queries
 * go straight to the manager.
 */
package com.amap.location.signal.cell;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.dispatch.Dispatcher;
import com.amap.location.support.dispatch.ListenerWrapper;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.cell.AmapCellListener;
import com.amap.location.support.signal.cell.ITelephonyManager;

import java.util.List;

import unnamed.CellListenerWrapper;
import unnamed.CellTelephonyManager;

public class CellDispatcher extends Dispatcher implements ITelephonyManager, AmapCellListener {

    public ListenerWrapper<AmapCellListener> createWrapper(
            AmapCellListener listenerCallback, AmapLooper looper) {
        return new CellListenerWrapper((Object) listenerCallback, looper);
    }

    @Override
    public ListenerWrapper newListenInstance(Object listener, AmapLooper looper) {
        return createWrapper((AmapCellListener) listener, looper);
    }

    @Override
    public void onListenChanged() {
        // The first listener starts the subscription. mHasStart takes the manager's return value,
        // so a failed add is retried on the next listener change.
        if (getSize() > 0 && !mHasStart) {
            mHasStart = CellTelephonyManager.getInstance().addCellStatusListener(this,
                    AmapContext.getWorkLooper());
        } else if (getSize() == 0 && mHasStart) {
            // The flag is cleared before removal. Adding or removing listeners while the state
            // already matches does nothing.
            mHasStart = false;
            CellTelephonyManager.getInstance().removeCellStatusListener(this);
        }
    }

    @Override
    public void onCellInfoChanged(List<AmapCell> cells) {
        callback(1, cells);
    }

    @Override
    public void onDataConnectionStateChanged() {
        // A data-connection change carries no payload, so null is passed with code 3.
        callback(3, null);
    }

    @Override
    public void onSignalStrengthsChanged(int asuLevel, int dbm, int level) {
        // Packs the three values in a fixed order, asu then dbm then level: asu 20, dbm -73, level
        // 3 become {20, -73, 3}.
        int[] strengths = { asuLevel, dbm, level };
        callback(2, strengths);
    }

    @Override
    public List<AmapCell> getCellList() {
        return CellTelephonyManager.getInstance().getCellList();
    }

    @Override
    public boolean addCellStatusListener(
            AmapCellListener listener, AmapLooper amapLooper) {
        return addListener(listener, amapLooper);
    }

    @Override
    public boolean removeCellStatusListener(AmapCellListener listener) {
        return removeListener(listener);
    }

    @Override
    public boolean requestCellUpdate() {
        return CellTelephonyManager.getInstance().requestCellUpdate();
    }

    @Override
    public int getNetworkType() {
        return CellTelephonyManager.getInstance().getNetworkType();
    }

    @Override
    public int getNetworkFineType() {
        return CellTelephonyManager.getInstance().getNetworkFineType();
    }

    @Override
    public int getNetworkCoarseType() {
        return CellTelephonyManager.getInstance().getNetworkCoarseType();
    }

    @Override
    public boolean isBadNetwork() {
        return CellTelephonyManager.getInstance().isBadNetwork();
    }

    @Override
    public String getNetworkOperator() {
        return CellTelephonyManager.getInstance().getNetworkOperator();
    }
}
