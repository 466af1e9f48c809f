/*
 * Stand-in for the AMap location SDK's support layer, AmapCellCdma (the maker's location engine, not
 * served). A CDMA cell, with the base station's own position.
 */
package com.amap.location.support.bean.cell;

public class AmapCellCdma extends AmapCell {
    public int sid;
    public int nid;
    public int bid;
    public int latitude = Integer.MAX_VALUE;
    public int longitude = Integer.MAX_VALUE;

    public AmapCellCdma(boolean main, boolean newApi) {
        super(main, newApi);
    }

    @Override
    public int getAreaID() {
        return nid;
    }

    @Override
    public long getCellID() {
        return bid;
    }

    @Override
    public boolean valid() {
        return sid > 0 && nid >= 0 && bid > 0 && bid != Integer.MAX_VALUE;
    }
}
