/*
 * Stand-in for the AMap location SDK's support layer, AmapGnssClock (the maker's location engine, not
 * served). The GNSS receiver clock of one measurement batch; flags tell which optional
 * values are set (1 leap second, 4 full bias, 8 bias, 16 bias uncertainty, 32 drift, 64 drift
 * uncertainty, 128 elapsed realtime, 256 elapsed realtime uncertainty).
 */
package com.amap.location.support.bean.gnss;

public class AmapGnssClock {
    public static final int HAS_LEAP_SECOND = 1;
    public static final int HAS_FULL_BIAS = 4;
    public static final int HAS_BIAS = 8;
    public static final int HAS_BIAS_UNCERTAINTY = 16;
    public static final int HAS_DRIFT = 32;
    public static final int HAS_DRIFT_UNCERTAINTY = 64;
    public static final int HAS_ELAPSED_REALTIME_NANOS = 128;
    public static final int HAS_ELAPSED_REALTIME_UNCERTAINTY_NANOS = 256;

    private int mFlags;
    public int describeContents;
    public int leapSecond;
    public long timeNanos;
    public double timeUncertaintyNanos;
    public long fullBiasNanos;
    public double biasNanos;
    public double biasUncertaintyNanos;
    public double driftNanosPerSecond;
    public double driftUncertaintyNanosPerSecond;
    public int hardwareClockDiscontinuityCount;
    public long elapsedRealtimeNanos;
    public double elapsedRealtimeUncertaintyNanos;

    public void setFlag(int flag) {
        mFlags |= flag;
    }

    public boolean hasFullBiasNanos() {
        return (mFlags & HAS_FULL_BIAS) != 0;
    }

    public boolean hasBiasNanos() {
        return (mFlags & HAS_BIAS) != 0;
    }

    public boolean hasElapsedRealtimeNanos() {
        return (mFlags & HAS_ELAPSED_REALTIME_NANOS) != 0;
    }

    public boolean hasElapsedRealtimeUncertaintyNanos() {
        return (mFlags & HAS_ELAPSED_REALTIME_UNCERTAINTY_NANOS) != 0;
    }
}
