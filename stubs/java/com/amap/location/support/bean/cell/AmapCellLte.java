/*
 * Stand-in for the AMap location SDK's support layer, AmapCellLte (the maker's location engine, not
 * served). An LTE cell.
 */
package com.amap.location.support.bean.cell;

public class AmapCellLte extends AmapCell {
    public int tac;
    public int ci;
    public int pci = Integer.MAX_VALUE;
    public int earfcn = Integer.MAX_VALUE;
    public int rsrp = Integer.MAX_VALUE;
    public int rsrq = Integer.MAX_VALUE;
    public int rssnr = Integer.MAX_VALUE;
    public int timingAdvance = Integer.MAX_VALUE;

    public AmapCellLte(boolean main) {
        super(main, true);
    }

    @Override
    public int getAreaID() {
        return tac;
    }

    @Override
    public long getCellID() {
        return ci;
    }
}
