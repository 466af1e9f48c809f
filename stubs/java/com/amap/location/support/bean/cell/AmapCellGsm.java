/*
 * Stand-in for the AMap location SDK's support layer, AmapCellGsm (the maker's location engine, not
 * served). A GSM cell.
 */
package com.amap.location.support.bean.cell;

public class AmapCellGsm extends AmapCell {
    public int lac;
    public int cid;
    public int bsic = Integer.MAX_VALUE;
    public int arfcn = Integer.MAX_VALUE;
    public int psc = Integer.MAX_VALUE;
    public int timingAdvance = Integer.MAX_VALUE;

    public AmapCellGsm(boolean main, boolean newApi) {
        super(main, newApi);
    }

    @Override
    public int getAreaID() {
        return lac;
    }

    @Override
    public long getCellID() {
        return cid;
    }
}
