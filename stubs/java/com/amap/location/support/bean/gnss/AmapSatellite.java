/*
 * Stand-in for the AMap location SDK's support layer, AmapSatellite (the maker's location engine, not
 * served). One satellite in view.
 */
package com.amap.location.support.bean.gnss;

public class AmapSatellite {
    private final int mSystemType;
    private final int mSvid;
    private final float mCn0;
    private final boolean mUsedInFix;
    private final float mElevation;
    private final float mAzimuth;
    private final boolean mHasEphemeris;
    private final boolean mHasAlmanac;
    private final boolean mHasCarrierFrequency;
    private final float mCarrierFrequencyHz;

    public AmapSatellite(int systemType, int svid, float cn0, boolean usedInFix, float elevation, float azimuth,
                         boolean hasEphemeris, boolean hasAlmanac, boolean hasCarrierFrequency,
                         float carrierFrequencyHz) {
        mSystemType = systemType;
        mSvid = svid;
        mCn0 = cn0;
        mUsedInFix = usedInFix;
        mElevation = elevation;
        mAzimuth = azimuth;
        mHasEphemeris = hasEphemeris;
        mHasAlmanac = hasAlmanac;
        mHasCarrierFrequency = hasCarrierFrequency;
        mCarrierFrequencyHz = carrierFrequencyHz;
    }

    public int getSystemType() {
        return mSystemType;
    }

    public int getSvid() {
        return mSvid;
    }

    public float getCn0() {
        return mCn0;
    }

    public boolean isUsedInFix() {
        return mUsedInFix;
    }

    public float getElevation() {
        return mElevation;
    }

    public float getAzimuth() {
        return mAzimuth;
    }

    public boolean isHasEphemeris() {
        return mHasEphemeris;
    }

    public boolean isHasAlmanac() {
        return mHasAlmanac;
    }

    public float getCarrierFrequencyHz() {
        return mHasCarrierFrequency ? mCarrierFrequencyHz : 0f;
    }
}
