/*
 * Stand-in for the AMap location SDK's support layer, AmapGnssMeasurement (the maker's location engine, not
 * served). One raw GNSS measurement; flags tell which optional values are set (1 SNR,
 * 512 carrier frequency, 1024 carrier cycles, 2048 carrier phase, 4096 phase uncertainty, 8192
 * AGC level, 16384 code type).
 */
package com.amap.location.support.bean.gnss;

public class AmapGnssMeasurement {
    public static final int HAS_CARRIER_FREQUENCY = 512;

    private int mFlags;
    public int describeContents;
    public int svid;
    public int constellationType;
    public double timeOffsetNanos;
    public int state;
    public long receivedSvTimeNanos;
    public long receivedSvTimeUncertaintyNanos;
    public double cn0DbHz;
    public double pseudorangeRateMetersPerSecond;
    public double pseudorangeRateUncertaintyMetersPerSecond;
    public int accumulatedDeltaRangeState;
    public double accumulatedDeltaRangeMeters;
    public double accumulatedDeltaRangeUncertaintyMeters;
    public float carrierFrequencyHz;
    public long carrierCycles;
    public double carrierPhase;
    public double carrierPhaseUncertainty;
    public int multipathIndicator;
    public double snrInDb;
    public double automaticGainControlLevelDb;
    public String codeType;

    public void setFlag(int flag) {
        mFlags |= flag;
    }

    public boolean hasCarrierFrequencyHz() {
        return (mFlags & HAS_CARRIER_FREQUENCY) != 0;
    }
}
