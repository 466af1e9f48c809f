/*
 * Turns one batch of GNSS measurements and its receiver clock into a GnssObservation.
 * toGnssObservation fixes a receiver time in nanoseconds from the clock biases, or from elapsed
 * milliseconds when they are missing, converts each measurement with toSatObservation, and groups
 * pseudoranges around the satellite with the most neighbours, folding the rest into a
 * one-millisecond range. The batch is dropped when isRateAnomalous fires. The bias reference,
 * drift and reference rate live in static fields shared by all calls and persist until resetState.
 */
package unnamed;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.security.gnssrtk.GnssObservation;
import com.amap.location.support.security.gnssrtk.GpsTime;
import com.amap.location.support.security.gnssrtk.SatObservation;
import com.amap.location.support.uptunnel.UpTunnel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GnssConverter {
    public static final int[] CODE_OFFSET_TABLE;
    public static double lastBiasNanos = -1.0d;
    public static long lastFullBiasNanos = -1;
    public static long driftNanos = 0;
    public static boolean hasBiasReference = false;
    public static Double referenceRate = null;
    /**
     * Seconds added back in toGpsTime and subtracted in elapsedToGpsNanos, which keeps the two
     * conversions consistent.
     */
    public static final long GPS_EPOCH_SECONDS = TimeUnit.DAYS.toSeconds(3657);
    public static final long NANOS_PER_DAY = TimeUnit.DAYS.toNanos(1);
    public static final long NANOS_PER_WEEK = TimeUnit.DAYS.toNanos(7);
    public static final long NANOS_PER_MILLI = TimeUnit.MILLISECONDS.toNanos(1);
    public static final long GPS_EPOCH_NANOS = TimeUnit.SECONDS.toNanos(GPS_EPOCH_SECONDS);

    static {
        CODE_OFFSET_TABLE = new int[]{1, -4, 5, 6, 1, -4, 5, 6, -2, -7, 0, -1, -2, -7, 0, -1, 4, -3, 3, 2, 4, -3, 3, 2};
    }

    /**
     * Milliseconds to nanoseconds, plus 18 seconds, minus the epoch offset above; used when the
     * clock lacks either bias.
     */
    public static long elapsedToGpsNanos(long elapsedMillis) {
        return TimeUnit.MILLISECONDS.toNanos(elapsedMillis) + TimeUnit.SECONDS.toNanos(18L) - GPS_EPOCH_NANOS;
    }

    /**
     * Double.longValue truncates toward zero, so with biasNanos 12.7 only 12 is subtracted;
     * callers compute the 0.7 remainder separately and pass it to toGpsTime.
     */
    public static long computeTimeNanos(long timeNanos, long fullBiasNanos, double biasNanos) {
        return timeNanos - fullBiasNanos - new Double(biasNanos).longValue();
    }

    public static GnssObservation toGnssObservation(List<AmapGnssMeasurement> measurements, AmapGnssClock clock, long elapsedMillis, boolean newReceiver) {
        long nanos;
        double frac;
        // A system version below 26, or a null list or clock, yields null; the log line is written
        // only for product id 8.
        if (HeaderConfig.getSystemVersionInt() < 26 || measurements == null || clock == null) {
            if (HeaderConfig.getProductId() == 8) {
                ALLog.d("gnssconvert", "measurements is null:" + (measurements == null) + ", clok is null:" + (clock == null));
                return null;
            }
            return null;
        }
        GnssObservation obs = new GnssObservation();
        HashMap<String, SatObservation> satmap = new HashMap<>();
        // With a stored reference and newReceiver true, the stored biases are reused so the time
        // stays on that reference, and driftNanos records how far fullBiasNanos has moved.
        // Otherwise a clock carrying both biases replaces the reference and zeroes the drift, and
        // a clock lacking either falls back to elapsed time with no fraction.
        if (hasBiasReference && newReceiver) {
            nanos = computeTimeNanos(clock.timeNanos, lastFullBiasNanos, lastBiasNanos);
            double dfrd = lastBiasNanos - new Double(lastBiasNanos).longValue();
            if (clock.hasFullBiasNanos()) {
                driftNanos = clock.fullBiasNanos - lastFullBiasNanos;
            }
            frac = dfrd;
        } else if (!clock.hasFullBiasNanos() || !clock.hasBiasNanos()) {
            frac = 0.0d;
            nanos = elapsedToGpsNanos(elapsedMillis);
        } else {
            hasBiasReference = true;
            long lastFullBiasNanos2 = clock.fullBiasNanos;
            lastFullBiasNanos = lastFullBiasNanos2;
            double biasNanos = clock.biasNanos;
            lastBiasNanos = biasNanos;
            driftNanos = 0L;
            nanos = computeTimeNanos(clock.timeNanos, lastFullBiasNanos2, biasNanos);
            double dfrd2 = lastBiasNanos - new Double(lastBiasNanos).longValue();
            frac = dfrd2;
        }
        GpsTime gpsTime = toGpsTime(nanos, frac);
        for (AmapGnssMeasurement m : measurements) {
            SatObservation sat = toSatObservation(m, nanos);
            if (sat != null) {
                // Keyed by satellite id and code, so a repeated key keeps the last measurement.
                satmap.put(sat.satId + "_" + sat.obsCode, sat);
            }
        }
        // Find the non-CT satellite whose pseudorange has the most neighbours within the window
        int max = 0;
        String maxSatKey = "";
        double maxDf = 0.0d;
        for (Map.Entry<String, SatObservation> outer : satmap.entrySet()) {
            if (outer.getValue().isCT != 1) {
                int count = 0;
                String mainkey = outer.getKey();
                double maindf = outer.getValue().pseudorange;
                for (Map.Entry<String, SatObservation> inner : satmap.entrySet()) {
                    // The window is ±1.49896229E08 m, half of 2.99792458E08, with strict bounds.
                    // Only a strictly larger count replaces the best, so a tie goes to the key met
                    // first, which depends on HashMap iteration order.
                    if (inner.getValue().isCT != 1 && !inner.getKey().equals(mainkey) && maindf - 1.49896229E08 < inner.getValue().pseudorange && inner.getValue().pseudorange < maindf + 1.49896229E08) {
                        count++;
                    }
                }
                if (count > max) {
                    max = count;
                    maxDf = maindf;
                    maxSatKey = mainkey;
                }
            }
        }
        Iterator<Map.Entry<String, SatObservation>> iterator = satmap.entrySet().iterator();
        // A max of 0 means no satellite had a neighbour, as happens with fewer than two non-CT
        // satellites, so every observation is kept unchanged.
        if (max == 0) {
            while (iterator.hasNext()) {
                Map.Entry<String, SatObservation> item = iterator.next();
                obs.satObservations.add(item.getValue());
            }
        } else {
            while (iterator.hasNext()) {
                Map.Entry<String, SatObservation> item2 = iterator.next();
                if (item2.getKey().equals(maxSatKey) || item2.getValue().isCT == 1 || (maxDf - 1.49896229E08 < item2.getValue().pseudorange && item2.getValue().pseudorange < maxDf + 1.49896229E08)) {
                    obs.satObservations.add(item2.getValue());
                } else {
                    // The observation is changed in place: it is marked CT and its pseudorange
                    // reduced, e.g. 21,000,123.4 % 299792.458 leaves 14,651.34. Java's % keeps the
                    // sign of the dividend, so negative values stay negative.
                    SatObservation ct = item2.getValue();
                    ct.isCT = 1;
                    ct.pseudorange %= 299792.458;
                    obs.satObservations.add(ct);
                }
            }
        }
        obs.satNums = obs.satObservations.size();
        obs.gpsTime = gpsTime;
        // Checked only once referenceRate has been set; a rejected batch increments an UpTunnel
        // counter and returns null.
        if (referenceRate != null && isRateAnomalous(obs)) {
            UpTunnel.addCount(100711);
            if (HeaderConfig.getProductId() == 8) {
                ALLog.d("gnssconvert", "mDfr:" + referenceRate);
                return null;
            }
            return null;
        }
        return obs;
    }

    /**
     * Whole seconds go into time, and the sub-second remainder plus subNanos into sec: timeNanos
     * 5,250,000,000 with subNanos 0.7 gives time = epoch + 5 and sec = 0.25 + 7e-10. Division
     * truncates toward zero, so a negative timeNanos yields a negative sec.
     */
    public static GpsTime toGpsTime(long timeNanos, double subNanos) {
        GpsTime gpsTime = new GpsTime();
        gpsTime.time = GPS_EPOCH_SECONDS + (timeNanos / 1000000000);
        gpsTime.sec = (subNanos * 1.0E-9d) + ((timeNanos - TimeUnit.SECONDS.toNanos(timeNanos / 1000000000)) * 1.0E-9d);
        return gpsTime;
    }

    /**
     * A state of 0, or a SignalDescriptor whose satId is the text "null", yields null, and the
     * caller skips it.
     */
    public static SatObservation toSatObservation(AmapGnssMeasurement measurement, long fullBiasTimeNanos) {
        int statusCode = measurement.state;
        if (statusCode == 0) {
            return null;
        }
        // isCT is 1 only when neither bit 8 nor bit 128 of the state is set.
        int isCT = (statusCode & 8) <= 0 && (statusCode & 128) <= 0 ? 1 : 0;
        float carrier = measurement.hasCarrierFrequencyHz() ? measurement.carrierFrequencyHz : 0.0f;
        int svId = measurement.svid;
        int constellationType = measurement.constellationType;
        long sigmaNanos = measurement.receivedSvTimeUncertaintyNanos;
        double ddfr = measurement.pseudorangeRateUncertaintyMetersPerSecond;
        String obsCode = measurement.codeType;
        SignalDescriptor signalDesc = new SignalDescriptor(constellationType, carrier, obsCode, svId, fullBiasTimeNanos);
        String satId = signalDesc.satId;
        if ("null".equals(satId)) {
            return null;
        }
        double lambda = signalDesc.frequency;
        String obsType = signalDesc.obsType;
        long t = signalDesc.referenceTimeNanos;
        long t2 = t + new Double(measurement.timeOffsetNanos).longValue();
        // Reference time plus the truncated timeOffsetNanos, minus receivedSvTimeNanos, in
        // nanoseconds.
        long nanosInDay = t2 - measurement.receivedSvTimeNanos;
        // CT keeps only the part below one millisecond, sign intact: 70,048,875 ns becomes 48,875.
        // Constellation type 3 wraps into plus or minus half a day and all others into plus or
        // minus half a week, so one week minus 70 ms becomes -70 ms.
        if (isCT == 1) {
            long tau = (nanosInDay / NANOS_PER_MILLI) * NANOS_PER_MILLI;
            nanosInDay -= tau;
        } else if (measurement.constellationType == 3) {
            long nanosInDay2 = NANOS_PER_DAY;
            if (nanosInDay <= nanosInDay2 / 2) {
                if (nanosInDay < (-nanosInDay2) / 2) {
                    nanosInDay += nanosInDay2;
                }
            } else {
                nanosInDay -= nanosInDay2;
            }
        } else {
            long nanosInWeek = NANOS_PER_WEEK;
            if (nanosInDay <= nanosInWeek / 2) {
                if (nanosInDay < (-nanosInWeek) / 2) {
                    nanosInDay += nanosInWeek;
                }
            } else {
                nanosInDay -= nanosInWeek;
            }
        }
        // 0.29979245800000004 is 2.99792458E08 scaled by 1e-9, converting nanoseconds to metres.
        double pseudorange = nanosInDay * 0.29979245800000004;
        double tPR = pseudorange;
        if (isCT == 1) {
            // 299792.458 is what that factor gives for one millisecond, which matches the earlier
            // millisecond fold.
            tPR %= 299792.458;
        }
        double tPrr = measurement.pseudorangeRateMetersPerSecond;
        double tCph = measurement.accumulatedDeltaRangeMeters;
        // A lambda of 0 gives 0 instead of a division by zero; otherwise a rate of 300 with lambda
        // 2.99792458E09 divides by 0.1 and gives -3000.
        double tDf = lambda != 0.0d ? -(tPrr / (2.99792458E08 / lambda)) : 0.0d;
        double tToc = measurement.cn0DbHz;
        int tCphState = measurement.accumulatedDeltaRangeState;
        SatObservation satObservation = new SatObservation(obsType, satId, tPR, tToc, tDf, tPrr, tCph, lambda, tCphState, ddfr, sigmaNanos);
        satObservation.isCT = isCT;
        satObservation.isSmooth = 0;
        return satObservation;
    }

    /**
     * Restores the initial static values, so the next clock carrying both biases sets a fresh
     * reference.
     */
    public static void resetState() {
        hasBiasReference = false;
        lastFullBiasNanos = -1L;
        lastBiasNanos = -1.0d;
        driftNanos = 0L;
        referenceRate = null;
    }

    /**
     * Counts satellites whose pseudorangeRateMetersPerSecond differs from referenceRate by more
     * than 1000, while the second counter counts every satellite. Example: 6 satellites with 3 off
     * gives 3 > 2, 6 > 3 and 6 - 3 < 4, so true. referenceRate must be non-null.
     */
    public static boolean isRateAnomalous(GnssObservation obs) {
        int anormalSatnums = 0;
        int normalSatnums = 0;
        for (int i = 0; i < obs.satNums; i++) {
            if (Math.abs(obs.satObservations.get(i).pseudorangeRateMetersPerSecond - referenceRate.doubleValue()) > 1000.0d) {
                anormalSatnums++;
            }
            normalSatnums++;
        }
        return anormalSatnums > 2 && normalSatnums > 3 && normalSatnums - anormalSatnums < 4;
    }
}
