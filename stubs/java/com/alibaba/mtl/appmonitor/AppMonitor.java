/*
 * Stand-in for the AppMonitor SDK (Alibaba's app-performance reporting library, whose upload
 * server this build can't reach). Registrations and sampling are kept; commits are checked against
 * the registration, counted and written to the log instead of being uploaded.
 */
package com.alibaba.mtl.appmonitor;

import android.os.SystemClock;
import android.util.Log;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValue;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class AppMonitor {
    private static final String TAG = "AppMonitor";
    private static final Random RANDOM = new Random();

    static final class Registration {
        final MeasureSet measures;
        final DimensionSet dimensions;
        final boolean commitDetail;

        Registration(MeasureSet measures, DimensionSet dimensions, boolean commitDetail) {
            this.measures = measures;
            this.dimensions = dimensions;
            this.commitDetail = commitDetail;
        }
    }

    private static final Map<String, Registration> REGISTRATIONS = new ConcurrentHashMap<>();
    private static final Map<String, AtomicLong> COMMITS = new ConcurrentHashMap<>();
    private static volatile boolean logEnabled;
    /**
     * Nothing in this stub reads statisticsInterval, so every setStatisticsInterval call has no
     * effect, while the library reports its aggregated data on that interval.
     */
    private static volatile int sampling = 10000;
    private static volatile int statisticsInterval = 300;

    private AppMonitor() {
    }

    private static String key(String module, String monitorPoint) {
        return module + "/" + monitorPoint;
    }

    public static void enableLog(boolean enable) {
        logEnabled = enable;
    }

    public static void setSampling(int value) {
        sampling = value;
    }

    public static void setStatisticsInterval(int seconds) {
        statisticsInterval = seconds;
    }

    public static void register(String module, String monitorPoint, MeasureSet measures) {
        register(module, monitorPoint, measures, null, false);
    }

    public static void register(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions) {
        register(module, monitorPoint, measures, dimensions, false);
    }

    public static void register(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions,
                                boolean commitDetail) {
        if (module == null || monitorPoint == null) {
            return;
        }
        REGISTRATIONS.put(key(module, monitorPoint), new Registration(measures, dimensions, commitDetail));
    }

    /** How many events have been committed for this monitor point in this process. */
    public static long getCommitCount(String module, String monitorPoint) {
        AtomicLong count = COMMITS.get(key(module, monitorPoint));
        return count == null ? 0 : count.get();
    }

    private static boolean sampled(int rate) {
        return rate >= 10000 || RANDOM.nextInt(10000) < rate;
    }

    private static void record(String kind, String module, String monitorPoint, Object... values) {
        if (module == null || monitorPoint == null) {
            return;
        }
        COMMITS.computeIfAbsent(key(module, monitorPoint), k -> new AtomicLong()).incrementAndGet();
        if (logEnabled) {
            StringBuilder message = new StringBuilder(kind).append(' ').append(key(module, monitorPoint));
            for (Object value : values) {
                message.append(' ').append(value);
            }
            Log.d(TAG, message.toString());
        }
    }

    public static class Alarm {
        private static volatile int alarmSampling = 10000;

        public static void setSampling(int value) {
            alarmSampling = value;
        }

        public static void setStatisticsInterval(int seconds) {
            statisticsInterval = seconds;
        }

        public static void commitSuccess(String module, String monitorPoint) {
            commitSuccess(module, monitorPoint, null);
        }

        public static void commitSuccess(String module, String monitorPoint, String arg) {
            if (sampled(alarmSampling)) {
                record("alarm.success", module, monitorPoint, arg);
            }
        }

        public static void commitFail(String module, String monitorPoint, String errorCode, String errorMsg) {
            commitFail(module, monitorPoint, null, errorCode, errorMsg);
        }

        public static void commitFail(String module, String monitorPoint, String arg, String errorCode,
                                      String errorMsg) {
            if (sampled(alarmSampling)) {
                record("alarm.fail", module, monitorPoint, arg, errorCode, errorMsg);
            }
        }
    }

    public static class Counter {
        private static volatile int counterSampling = 10000;

        public static void setSampling(int value) {
            counterSampling = value;
        }

        public static void setStatisticsInterval(int seconds) {
            statisticsInterval = seconds;
        }

        public static void commit(String module, String monitorPoint, double value) {
            commit(module, monitorPoint, null, value);
        }

        public static void commit(String module, String monitorPoint, String arg, double value) {
            if (sampled(counterSampling)) {
                record("counter", module, monitorPoint, arg, value);
            }
        }
    }

    public static class Stat {
        private static volatile int statSampling = 10000;
        private static final Map<String, Long> BEGUN = new HashMap<>();

        public static void setSampling(int value) {
            statSampling = value;
        }

        public static void setStatisticsInterval(int seconds) {
            statisticsInterval = seconds;
        }

        public static boolean checkSampled(String module, String monitorPoint) {
            return REGISTRATIONS.containsKey(key(module, monitorPoint)) && sampled(Math.min(sampling, statSampling));
        }

        public static void begin(String module, String monitorPoint, String measureName) {
            synchronized (BEGUN) {
                BEGUN.put(key(module, monitorPoint) + "/" + measureName, SystemClock.elapsedRealtime());
            }
        }

        public static void end(String module, String monitorPoint, String measureName) {
            Long begin;
            synchronized (BEGUN) {
                begin = BEGUN.remove(key(module, monitorPoint) + "/" + measureName);
            }
            if (begin != null) {
                commit(module, monitorPoint, null,
                        MeasureValueSet.create().setValue(measureName, SystemClock.elapsedRealtime() - begin));
            }
        }

        public static Transaction createTransaction(String module, String monitorPoint) {
            return new Transaction(module, monitorPoint, null);
        }

        public static Transaction createTransaction(String module, String monitorPoint, String arg) {
            return new Transaction(module, monitorPoint, null);
        }

        public static Transaction createTransaction(String module, String monitorPoint, DimensionValueSet values) {
            return new Transaction(module, monitorPoint, values);
        }

        public static void commit(String module, String monitorPoint, double value) {
            commit(module, monitorPoint, null, value);
        }

        public static void commit(String module, String monitorPoint, DimensionValueSet dimensions, double value) {
            if (sampled(statSampling)) {
                record("stat", module, monitorPoint, dimensions, value);
            }
        }

        public static void commit(String module, String monitorPoint, DimensionValueSet dimensions,
                                  MeasureValueSet measures) {
            Registration registration = REGISTRATIONS.get(key(module, monitorPoint));
            if (registration == null) {
                if (logEnabled) {
                    Log.w(TAG, "stat commit before register: " + key(module, monitorPoint));
                }
                return;
            }
            if (registration.measures != null && measures != null) {
                for (Map.Entry<String, MeasureValue> entry
                        : measures.getMap().entrySet()) {
                    Measure measure = registration.measures.getMeasure(entry.getKey());
                    if (measure != null && !measure.valid(entry.getValue())) {
                        return;
                    }
                }
            }
            if (sampled(statSampling)) {
                record("stat", module, monitorPoint, dimensions, measures);
            }
        }
    }
}
