/*
 * Stand-in for the AMap location SDK's support layer, ITelephonyManager (the maker's location engine, not
 * served). Cells and the mobile network.
 */
package com.amap.location.support.signal.cell;

import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.handler.AmapLooper;

import java.util.List;

public interface ITelephonyManager {
    List<AmapCell> getCellList();

    boolean addCellStatusListener(AmapCellListener listener, AmapLooper looper);

    boolean removeCellStatusListener(AmapCellListener listener);

    boolean requestCellUpdate();

    int getNetworkType();

    int getNetworkFineType();

    int getNetworkCoarseType();

    boolean isBadNetwork();

    String getNetworkOperator();
}
