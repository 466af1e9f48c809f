/*
 * Stand-in for the AMap location SDK's support layer, AmapCellListener (the maker's location engine, not
 * served). Told of cell changes and signal strength.
 */
package com.amap.location.support.signal.cell;

import com.amap.location.support.bean.cell.AmapCell;

import java.util.List;

public interface AmapCellListener {
    void onCellInfoChanged(List<AmapCell> cells);

    void onDataConnectionStateChanged();

    void onSignalStrengthsChanged(int asuLevel, int dbm, int level);
}
