/*
 * Stand-in for the AMap location SDK's support layer, AmapCellWcdma (the maker's location engine, not
 * served). A WCDMA cell.
 */
package com.amap.location.support.bean.cell;

public class AmapCellWcdma extends AmapCell {
    public int lac;
    public int cid;
    public int psc = Integer.MAX_VALUE;
    public int uarfcn = Integer.MAX_VALUE;

    public AmapCellWcdma(boolean main, boolean newApi) {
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
