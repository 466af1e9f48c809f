/*
 * Stand-in for the AMap location SDK's support layer, AmapCellNr (the maker's location engine, not
 * served). A 5G NR cell.
 */
package com.amap.location.support.bean.cell;

public class AmapCellNr extends AmapCell {
    public int tac;
    public long nci;
    public int pci = Integer.MAX_VALUE;
    public int nrarfcn = Integer.MAX_VALUE;
    public int ssRsrq = Integer.MAX_VALUE;
    public int ssSinr = Integer.MAX_VALUE;

    public AmapCellNr(boolean main) {
        super(main, true);
    }

    @Override
    public int getAreaID() {
        return tac;
    }

    @Override
    public long getCellID() {
        return nci;
    }
}
