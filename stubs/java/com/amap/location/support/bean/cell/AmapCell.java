/*
 * Stand-in for the AMap location SDK's support layer, AmapCell (the maker's location engine, not
 * served). One cell seen by the phone; subclasses add the radio's own identity.
 */
package com.amap.location.support.bean.cell;

public abstract class AmapCell implements Cloneable {
    public boolean main;
    public boolean newApi;
    public String mcc;
    public String mnc;
    protected int mccInt = -1;
    protected int mncInt = -1;
    public int signalStrength = -113;
    public int asuLevel;
    public int age;
    public long timeStamp;
    public long lastUpdateSystemMills;
    public long lastUpdateUtcMills;

    protected AmapCell(boolean main, boolean newApi) {
        this.main = main;
        this.newApi = newApi;
    }

    /** Location area (lac, tac or sid) of the cell. */
    public abstract int getAreaID();

    /** Cell identity (cid, ci, nci or bid) of the cell. */
    public abstract long getCellID();

    public int getMccInt() {
        if (mccInt < 0 && mcc != null) {
            mccInt = parse(mcc);
        }
        return mccInt;
    }

    public void setMccInt(int mcc) {
        mccInt = mcc;
    }

    public int getMncInt() {
        if (mncInt < 0 && mnc != null) {
            mncInt = parse(mnc);
        }
        return mncInt;
    }

    public void setMncInt(int mnc) {
        mncInt = mnc;
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** mcc-mnc-area-cell, the cell's key. */
    public String getKey() {
        return getMccInt() + "-" + getMncInt() + "-" + getAreaID() + "-" + getCellID();
    }

    /** The key, marked with the API the cell was read through. */
    public String getKeyWithDifferentApi() {
        return getKey() + (newApi ? "-n" : "-o");
    }

    @Override
    public AmapCell clone() {
        try {
            return (AmapCell) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public boolean valid() {
        return getAreaID() > 0 && getAreaID() != Integer.MAX_VALUE && getCellID() > 0
                && getCellID() != Integer.MAX_VALUE && getCellID() != Long.MAX_VALUE;
    }
}
