/*
 * Reduces one batch of GNSS measurements to a fixed 17-slot array of statistics. It counts how
 * often each pseudorange-rate uncertainty and each received satellite time uncertainty occurs,
 * leaving out values at or above fixed cutoffs. WeightedPercentiles takes percentiles of each
 * distribution, and the code then measures the spread around the median. The caller-owned
 * previousState array carries the hardware clock discontinuity count and the altitude from call to
 * call, so results depend on call order.
 */
package unnamed;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.header.HeaderConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GnssStatistics {

    public static double[] computeStatistics(
            List<AmapGnssMeasurement> measurements, AmapGnssClock clock,
            int hasPrevious, AmapLocation location, double[] previousState) {
        // Callers must handle a null result: it is returned when the system version is below 26
        // and when measurements or clock is null.
        if (HeaderConfig.getSystemVersionInt() < 26) {
            return null;
        }

        if (measurements == null || clock == null) {
            return null;
        }

        double[] statistics = new double[17];
        // Changes of the hardware clock discontinuity count and the altitude since the previous call
        double hw_diff = 0.0;
        double altitude_diff = 0.0;
        double hw = (double) clock.hardwareClockDiscontinuityCount;
        // Any nonzero hasPrevious means previousState holds values from an earlier call. The
        // altitude difference is computed only when a location is present.
        if (hasPrevious != 0) {
            hw_diff = Math.abs(hw - previousState[0]);
            if (location != null) {
                altitude_diff = Math.abs(location.getAltitude() - previousState[1]);
            }
        }
        // previousState is updated before the early return for an empty batch, so even an empty
        // batch moves the stored clock count forward. Without a location, the altitude stored by
        // an earlier call is kept.
        previousState[0] = hw;
        if (location != null) {
            previousState[1] = location.getAltitude();
        }
        // TreeMaps keep the distinct values sorted with their counts; for example, uncertainties
        // 0.5, 0.5, 1.0 give {0.5=2, 1.0=1}.
        TreeMap<Double, Long> PseudorangeRateUncertaintyMeters_map = new TreeMap<>();
        TreeMap<Double, Long> ReceivedSvTimeUncertaintyNanos_map = new TreeMap<>();

        // With no measurements only slots 0, 13 and 14 are set and all others stay 0, which also
        // avoids dividing by a zero totalCount.
        if (measurements.size() == 0) {
            statistics[0] = hw;
            statistics[13] = hw_diff;
            statistics[14] = altitude_diff;
            return statistics;
        }

        int totalCount = 0;
        int prCnt = 0;
        int svCnt = 0;
        for (AmapGnssMeasurement measurement : measurements) {
            totalCount++;

            double prMeters = measurement.pseudorangeRateUncertaintyMetersPerSecond;
            // Values at or above 2.99E08 stay out of the distribution but still count toward
            // totalCount, which lowers the ratio in slot 15.
            if (prMeters < 2.99E08) {
                prCnt++;
                if (PseudorangeRateUncertaintyMeters_map.containsKey(prMeters)) {
                    long cnt = PseudorangeRateUncertaintyMeters_map.get(prMeters);
                    PseudorangeRateUncertaintyMeters_map.put(prMeters, cnt + 1);
                } else {
                    PseudorangeRateUncertaintyMeters_map.put(prMeters, 1L);
                }
            }
            double ret = measurement.receivedSvTimeUncertaintyNanos;
            // The same rule applies here with a cutoff of 999999999.0, and excluded values lower
            // the ratio in slot 16.
            if (ret < 999999999.0) {
                svCnt++;
                if (ReceivedSvTimeUncertaintyNanos_map.containsKey(ret)) {
                    long cnt = ReceivedSvTimeUncertaintyNanos_map.get(ret);
                    ReceivedSvTimeUncertaintyNanos_map.put(ret, cnt + 1);
                } else {
                    ReceivedSvTimeUncertaintyNanos_map.put(ret, 1L);
                }
            }
        }

        double prMeters_25 = 0;
        double prMeters_50 = 0;
        double prMeters_75 = 0;
        double prMeters_5 = 0;
        double prMeters_95 = 0;
        double prMeters_std = 0.0;
        double ret_25 = 0;
        double ret_50 = 0;
        double ret_75 = 0;
        double ret_5 = 0;
        double ret_95 = 0;
        double ret_std = 0.0;

        //PseudorangeRateUncertaintyMeters
        if (prCnt > 0) {
            // List indices 1, 3, 4, 5 and 6 are read into the _25, _50, _75, _5 and _95 variables;
            // what each index means is decided by WeightedPercentiles.
            ArrayList<Double> p = (ArrayList) WeightedPercentiles.computePercentiles(
                    PseudorangeRateUncertaintyMeters_map, "0.25,0.5,0.75", "e");
            prMeters_25 = p.get(1);
            prMeters_50 = p.get(3);
            prMeters_75 = p.get(4);
            prMeters_5 = p.get(5);
            prMeters_95 = p.get(6);
            double pr_sum = 0.0;
            for (Map.Entry<Double, Long> entry : PseudorangeRateUncertaintyMeters_map.entrySet()) {
                Double key = entry.getKey();
                Long value = entry.getValue();
                // Spread is measured around the median, not the mean, and each distinct value is
                // weighted by its count. For example, {1.0=1, 3.0=1} with a median of 2.0 gives
                // sqrt((1+1)/2) = 1.0.
                pr_sum += Math.pow(key - prMeters_50, 2) * value;
            }
            prMeters_std = Math.sqrt(pr_sum / prCnt);
        }
        //ReceivedSvTimeUncertaintyNanos
        if (svCnt > 0) {
            // The satellite time uncertainty goes through the same percentile and spread steps as
            // the pseudorange-rate block above.
            ArrayList<Double> p = (ArrayList) WeightedPercentiles.computePercentiles(
                    ReceivedSvTimeUncertaintyNanos_map, "0.25,0.5,0.75", "e");
            ret_25 = p.get(1);
            ret_50 = p.get(3);
            ret_75 = p.get(4);
            ret_5 = p.get(5);
            ret_95 = p.get(6);
            double ret_sum = 0.0;
            for (Map.Entry<Double, Long> entry : ReceivedSvTimeUncertaintyNanos_map.entrySet()) {
                Double key = entry.getKey();
                Long value = entry.getValue();
                ret_sum += Math.pow(key - ret_50, 2) * value;
            }
            ret_std = Math.sqrt(ret_sum / svCnt);
        }
        // Slot layout: 0 clock count, 1 to 6 pseudorange-rate values, 7 to 12 the same set for
        // time uncertainty, 13 and 14 the differences, 15 and 16 the ratios.
        statistics[0] = hw;
        statistics[1] = prMeters_25;
        statistics[2] = prMeters_50;
        statistics[3] = prMeters_std;
        statistics[4] = prMeters_75;
        statistics[5] = prMeters_5;
        statistics[6] = prMeters_95;
        statistics[7] = ret_25;
        statistics[8] = ret_50;
        statistics[9] = ret_std;
        statistics[10] = ret_75;
        statistics[11] = ret_5;
        statistics[12] = ret_95;
        statistics[13] = hw_diff;
        statistics[14] = altitude_diff;
        // The share of measurements that passed each cutoff; for example, 3 of 4 gives 0.75.
        statistics[15] = prCnt * 1.0 / totalCount; //pr_count
        statistics[16] = svCnt * 1.0 / totalCount; //sv_count

        return statistics;
    }
}
