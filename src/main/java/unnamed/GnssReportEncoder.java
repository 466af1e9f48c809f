/*
 * Serializes GNSS measurement events, clocks, satellite lists and locations into FlatBuffer
 * tables, then uploads them as gzip-compressed, Base64-encoded blocks through UpTunnel. Each
 * encode method writes child objects into a shared FlatBufferBuilder and returns an offset, or -1
 * when the input is null, empty or rejected. Callers attach a field only when its offset is
 * positive. Each report method builds all children first, then opens its root table, adds fields
 * by slot, finishes, compresses, encodes and sends, logging any exception.
 */
package unnamed;

import com.amap.location.gnss.algo.core.AmapGnssMeasurementsEvent;
import com.amap.location.gnss.algo.core.a_2;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.security.Base64;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.support.util.GZipUtils;
import com.amap.location.support.util.TextUtils;
import com.amap.location.type.gnss.Satellite;
import com.google.flatbuffers.FlatBufferBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 本类负责将类型化的GNSS数据结构序列化为 FlatBuffer 格式，
 * 再走 gzip + Base64 的管线被提交到 UpTunnel。
 */
public class GnssReportEncoder {
    /**
     * Children must be built before startTable, because FlatBufferBuilder cannot create objects
     * while a table is open. The measurement vector and the clock are therefore encoded first. A
     * null event returns -1, which callers treat as an absent field.
     */
    public static int encodeMeasurementsEvent(FlatBufferBuilder builder, AmapGnssMeasurementsEvent event) {
        if (event != null) {
            int offSetMeasurement = encodeMeasurements(builder, event.measurementList);
            int offsetClock = encodeClock(builder, event.clock);

            MeasurementVectorWriter.startTable(builder);
            // addLong omits the field when the value equals the default 0, so a zero timestamp
            // reads back as the default.
            builder.addLong((int) 0, event.unixTimeMillis, (long) 0);
            builder.addLong((int) 1, event.tickTime, (long) 0);
            // Slot 3 is written before slot 2. FlatBuffers accepts fields in any order, because
            // the slot index, not the call order, places each field.
            if (offsetClock > 0) {
                builder.addOffset((byte) 3, offsetClock, (int) 0);
            }
            if (offSetMeasurement > 0) {
                builder.addOffset((byte) 2, offSetMeasurement, (int) 0);
            }
            return builder.endTable();
        }
        return -1;
    }

    /**
     * Each sentinel in the clock (Double.MAX_VALUE, Long.MAX_VALUE or -1) is swapped for -9999
     * before writing, so the record carries one uniform placeholder. Returns -1 when the clock is
     * null or the system version is below 26.
     */
    public static int encodeClock(FlatBufferBuilder builder, AmapGnssClock clock) {
        if (HeaderConfig.getSystemVersionInt() >= 26 && clock != null) {
            double biasNanos = clock.biasNanos;
            if (biasNanos == Double.MAX_VALUE) {
                biasNanos = -9999;
            }
            double biasUncertaintyNanos = clock.biasUncertaintyNanos;
            // The double is compared with the float -1f, which widens exactly to -1.0, so only an
            // exact -1 matches.
            if (biasUncertaintyNanos == -1f) {
                biasUncertaintyNanos = -9999;
            }
            double driftNanosPerSecond = clock.driftNanosPerSecond;
            if (driftNanosPerSecond == Double.MAX_VALUE) {
                driftNanosPerSecond = -9999;
            }
            double driftUncertaintyNanosPerSecond = clock.driftUncertaintyNanosPerSecond;
            if (driftUncertaintyNanosPerSecond == -1f) {
                driftUncertaintyNanosPerSecond = -9999;
            }
            long fullBiasNanos = clock.fullBiasNanos;
            if (fullBiasNanos == Long.MAX_VALUE) {
                fullBiasNanos = -9999;
            }
            int hardwareClockDiscontinuityCount = clock.hardwareClockDiscontinuityCount;
            // leapSecond starts as the -1 sentinel for the comparison, then becomes either -9999
            // or the clock's own value.
            int leapSecond = -1;
            if (clock.leapSecond == leapSecond) {
                leapSecond = -9999;
            } else {
                leapSecond = clock.leapSecond;
            }
            // timeNanos and hardwareClockDiscontinuityCount have no sentinel check and are written
            // as read.
            long timeNanos = clock.timeNanos;
            double timeUncertaintyNanos = clock.timeUncertaintyNanos;
            if (timeUncertaintyNanos == -1f) {
                timeUncertaintyNanos = -9999;
            }
            // The two elapsed-realtime fields default to -9999. They are read only on system
            // version 29 or later, and only when the clock reports them present.
            long elapsedRealtimeNanos = -9999;
            if (HeaderConfig.getSystemVersionInt() >= 29 && clock.hasElapsedRealtimeNanos()) {
                elapsedRealtimeNanos = clock.elapsedRealtimeNanos;
            }
            double elapsedRealtimeUncertaintyNanos = -9999;
            if (HeaderConfig.getSystemVersionInt() >= 29 && clock.hasElapsedRealtimeUncertaintyNanos()) {
                elapsedRealtimeUncertaintyNanos = clock.elapsedRealtimeUncertaintyNanos;
            }
            return LocationRecordWriter.writeRecord(builder, biasNanos, biasUncertaintyNanos, driftNanosPerSecond, driftUncertaintyNanosPerSecond, fullBiasNanos, hardwareClockDiscontinuityCount, leapSecond, timeNanos, timeUncertaintyNanos, elapsedRealtimeNanos, elapsedRealtimeUncertaintyNanos);
        }
        return -1;
    }

    /**
     * Writes a compact location table. The string behind offsetSn is always the empty string, and
     * the cache type is filled only for AmapLocationNetwork instances.
     */
    public static int encodeLocation(FlatBufferBuilder builder, AmapLocation amapLocation) {
        if (amapLocation != null) {
            String cacheType = "";
            int offsetSn = builder.createString(cacheType);
            // getNetworkCacheType is called twice, once to test the value and once to read it. An
            // empty result is stored as the empty string.
            int offsetCacheType = builder.createString(!TextUtils.isEmpty(getNetworkCacheType(amapLocation)) ? getNetworkCacheType(amapLocation) : "");
            return LocationWriter.writeLocation(builder, amapLocation.getLocationUtcTime(), amapLocation.getLongitude(), amapLocation.getLatitude(), amapLocation.getAccuracy(), amapLocation.getSpeed(), offsetSn, offsetCacheType);
        }
        return -1;
    }

    /**
     * Unlike encodeLocation, this carries the caller's start and end elapsed times plus altitude,
     * bearing, tick time and subtype. An empty provider is stored as the empty string, and a null
     * location returns -1.
     */
    public static int encodeLocationWithTimes(FlatBufferBuilder builder, AmapLocation amapLocation, long startElapsedTime, long endElapsedTime) {
        if (amapLocation != null) {
            int offsetProvider = builder.createString(TextUtils.isEmpty(amapLocation.getProvider()) ? "" : amapLocation.getProvider());
            return RecordTableWriter.createRecord(builder, startElapsedTime, endElapsedTime, amapLocation.getLocationUtcTime(), offsetProvider, amapLocation.getLongitude(), amapLocation.getLatitude(), amapLocation.getAltitude(), amapLocation.getAccuracy(), amapLocation.getSpeed(), amapLocation.getBearing(), amapLocation.getLocationTickTime(), amapLocation.getSubType());
        }
        return -1;
    }

    /**
     * Returns -1 for a null list or for any exception, which is logged under the gnss_fb tag. An
     * all-null list still produces a table whose satellite field is absent. The parameters come as
     * elapsed then unix, but unix time goes in slot 0 and elapsed time in slot 1.
     */
    public static int encodeSatellites(FlatBufferBuilder builder, List<AmapSatellite> satellites, long elapsedTime, long unixTime) {
        if (satellites == null) {
            return -1;
        }
        try {
            int offsetSatelliteList = encodeSatelliteList(builder, satellites);
            FlatBufferTableHelper.startTable(builder);
            builder.addLong((int) 0, unixTime, (long) 0);
            builder.addLong((int) 1, elapsedTime, (long) 0);
            if (offsetSatelliteList > 0) {
                builder.addOffset((byte) 2, offsetSatelliteList, (int) 0);
            }
            return builder.endTable();
        } catch (Exception exception) {
            ALLog.e("gnss_fb", exception);
            return -1;
        }
    }

    /**
     * Returns null for a null or empty list, which makes encodeMeasurementsEvent return -1.
     * Otherwise the element is chosen by ListUtils2.get with index argument 1.
     */
    public static AmapGnssMeasurementsEvent pickEvent(List<AmapGnssMeasurementsEvent> events) {
        if (events == null || events.size() == 0) {
            return null;
        }
        return (AmapGnssMeasurementsEvent) ListUtils2.get(events, 1);
    }

    /**
     * Returns the empty string for any location that is not an AmapLocationNetwork, including
     * null, because instanceof is false for null.
     */
    public static String getNetworkCacheType(AmapLocation amapLocation) {
        if (amapLocation instanceof AmapLocationNetwork) {
            return ((AmapLocationNetwork) amapLocation).getCacheType();
        }
        return "";
    }

    /**
     * Builds one root table from the algorithm result and its source block, then passes 100840 as
     * the first argument to UpTunnel.reportBlockData. When hasSatellitesOrEvent is false, the
     * satellite and event fields are left out. Any exception, including one from a null result or
     * source, is caught and logged, and nothing is sent.
     */
    public static void reportSingleBlock(long algoTickTime, a_2 source, com.amap.location.gnss.algo.a_2 result, boolean hasSatellitesOrEvent) {
        String finalDataStr;
        try {
            FlatBufferBuilder builder = new FlatBufferBuilder();
            int offsetAppVersion = builder.createString(HeaderConfig.getProductVersion());
            int offsetAlgoResultLocation = encodeLocationWithTimes(builder, result.x(), result.z(), result.a());
            // A missing device model or network status is written as the literal string null
            // rather than omitted, so slots 10 and 12 are always present.
            int offsetDeviceModel = builder.createString(TextUtils.isEmpty(AppConfig.deviceModel) ? "null" : AppConfig.deviceModel);
            int offsetNetStatus = builder.createString(!TextUtils.isEmpty(result.t()) ? result.t() : "null");
            int offsetIds = -1;
            if (source.b != null) {
                offsetIds = SingleBlockWriter.createOffsetVector(builder, source.b);
            }
            // The source location's two time values are the current wall-clock millis and the
            // elapsed realtime at encoding time.
            int offsetSourceLocation = encodeLocationWithTimes(builder, source.a, AmapContext.getPlatformStatus().getCurrentTimeMillis(), AmapContext.getPlatformStatus().getElapsedRealtime());
            int offsetSatelliteList = -1;
            if (hasSatellitesOrEvent) {
                offsetSatelliteList = encodeSatellites(builder, result.k(), result.o(), result.p());
            }
            int offsetEvent = -1;
            if (hasSatellitesOrEvent) {
                offsetEvent = encodeMeasurementsEvent(builder, pickEvent(result.v()));
            }
            // All child offsets are ready at this point. No create call may run from here until
            // endTable.
            SingleBlockWriter.startTable(builder);
            builder.addLong((int) 0, algoTickTime, (long) 0);
            if (offsetEvent > 0) {
                builder.addOffset((byte) 2, offsetEvent, (int) 0);
            }
            if (offsetSatelliteList > 0) {
                builder.addOffset((byte) 3, offsetSatelliteList, (int) 0);
            }
            // Byte and short fields are narrowed by casts, so out-of-range values wrap. For
            // example, 300 cast to byte becomes 44.
            builder.addByte((int) 4, (byte) AppConfig.osType, (int) 0);
            if (offsetAlgoResultLocation > 0) {
                builder.addOffset((byte) 1, offsetAlgoResultLocation, (int) 0);
            }
            builder.addShort((int) 6, (short) source.e, (int) 0);
            builder.addShort((int) 7, (short) source.g, (int) 0);
            builder.addOffset((byte) 10, offsetDeviceModel, (int) 0);
            builder.addByte((int) 5, (byte) source.c, (int) 0);
            if (offsetIds > 0) {
                builder.addOffset((byte) 8, offsetIds, (int) 0);
            }
            if (offsetSourceLocation > 0) {
                builder.addOffset((byte) 9, offsetSourceLocation, (int) 0);
            }
            // The app version, device model and network status strings are created unconditionally
            // above, so they are added without a positive-offset check.
            builder.addOffset((byte) 11, offsetAppVersion, (int) 0);
            builder.addOffset((byte) 12, offsetNetStatus, (int) 0);

            int tableOffset = builder.endTable();
            // finish records the root offset. sizedByteArray returns only the used bytes, which
            // are then gzip-compressed and Base64-encoded.
            builder.finish(tableOffset);
            finalDataStr = Base64.encodeToString(GZipUtils.compress(builder.sizedByteArray()), (int) 2);
            // Nothing is sent when encoding yields an empty string.
            if (!TextUtils.isEmpty(finalDataStr)) {
                UpTunnel.reportBlockData(100840, finalDataStr.getBytes());
            }
        } catch (Exception exception) {
            ALLog.e("gnss_fb", exception);
        }
    }

    /**
     * Uploads a location block under 100542. The block holds the given location with its time
     * window, the measurement events not yet uploaded, the block's source location and a score.
     */
    public static void reportLocationBlock(long currentTime, a_2 blockData, List<AmapGnssMeasurementsEvent> saveEvents, AmapLocation amapLocation, long startElapsedTime, long endElapsedTime, double score) {
        String finalDataStr;
        try {
            FlatBufferBuilder builder = new FlatBufferBuilder();
            int offsetAppVersion = builder.createString(HeaderConfig.getProductVersion());
            int offsetLocation = encodeLocationWithTimes(builder, amapLocation, startElapsedTime, endElapsedTime);
            // encodeEvents runs before startTable. It flags the included events as uploaded here,
            // ahead of the upload itself.
            int eventsVector = EventVectorWriter.createEventList(builder, encodeEvents(builder, saveEvents));
            int offsetDeviceModel = builder.createString(TextUtils.isEmpty(AppConfig.deviceModel) ? "null" : AppConfig.deviceModel);
            int offsetIds = -1;
            if (blockData.b != null) {
                offsetIds = EventVectorWriter.createOffsetVector(builder, blockData.b);
            }
            int offsetSourceLocation = encodeLocationWithTimes(builder, blockData.a, AmapContext.getPlatformStatus().getCurrentTimeMillis(), AmapContext.getPlatformStatus().getElapsedRealtime());
            // Reserves nine slots, 0 to 8, for the root table. Every add below must use an index
            // in that range.
            builder.startTable(9);
            builder.addLong((int) 0, currentTime, (long) 0);
            if (offsetLocation > 0) {
                builder.addOffset((byte) 2, offsetLocation, (int) 0);
            }
            if (eventsVector > 0) {
                builder.addOffset((byte) 5, eventsVector, (int) 0);
            }
            builder.addOffset((byte) 6, offsetDeviceModel, (int) 0);
            builder.addByte((int) 1, (byte) blockData.c, (int) 0);
            if (offsetIds > 0) {
                builder.addOffset((byte) 3, offsetIds, (int) 0);
            }
            if (offsetSourceLocation > 0) {
                builder.addOffset((byte) 4, offsetSourceLocation, (int) 0);
            }
            // A score of exactly 0.0 equals the default, so addDouble omits it.
            builder.addDouble((int) 7, score, (double) 0);
            builder.addOffset((byte) 8, offsetAppVersion, (int) 0);
            builder.finish(builder.endTable());
            finalDataStr = Base64.encodeToString(GZipUtils.compress(builder.sizedByteArray()), (int) 2);
            if (!TextUtils.isEmpty(finalDataStr)) {
                UpTunnel.reportBlockData(100542, finalDataStr.getBytes());
            }
        } catch (Exception exception) {
            ALLog.e("gnss_fb", exception);
        }
    }

    /**
     * Builds the fullest block under 100541. It adds the algorithm result with its time window, a
     * plain location, three short fields from the block, a logic flag, an optional session id and
     * a deadline.
     */
    public static void reportFullBlock(long currentTime, a_2 blockData, List<AmapGnssMeasurementsEvent> saveEvents, boolean isLogicOpened, AmapLocation amapAlgoResultLocation, long startElapsedTime, long endElapsedTime, AmapLocation amapLocation) {
        String finalDataStr;
        try {
            FlatBufferBuilder builder = new FlatBufferBuilder();
            int offsetAppVersion = builder.createString(HeaderConfig.getProductVersion());
            int offsetAlgoResultLocation = encodeLocationWithTimes(builder, amapAlgoResultLocation, startElapsedTime, endElapsedTime);
            int eventsVector = ExtendedEventWriter.createEventList(builder, encodeEvents(builder, saveEvents));
            int offsetLocation = encodeLocation(builder, amapLocation);
            int offsetDeviceModel = builder.createString(TextUtils.isEmpty(AppConfig.deviceModel) ? "null" : AppConfig.deviceModel);

            int offsetSessionId = -1;
            // The session id string is created only when AppConfig.reportType is 2. Otherwise slot
            // 13 stays absent.
            if (AppConfig.reportType == 2) {
                offsetSessionId = builder.createString(blockData.h);
            }

            int offsetIds = -1;
            if (blockData.b != null) {
                offsetIds = ExtendedEventWriter.createOffsetVector(builder, blockData.b);
            }
            int offsetSourceLocation = encodeLocationWithTimes(builder, blockData.a, AmapContext.getPlatformStatus().getCurrentTimeMillis(), AmapContext.getPlatformStatus().getElapsedRealtime());
            // Reserves sixteen slots, 0 to 15.
            builder.startTable(16);
            builder.addLong((int) 0, currentTime, (long) 0);
            builder.addByte((int) 1, (byte) AppConfig.osType, (int) 0);
            if (offsetAlgoResultLocation > 0) {
                builder.addOffset((byte) 2, offsetAlgoResultLocation, (int) 0);
            }
            if (offsetLocation > 0) {
                builder.addOffset((byte) 3, offsetLocation, (int) 0);
            }
            builder.addShort((int) 5, (short) blockData.e, (int) 0);
            builder.addShort((int) 6, (short) blockData.g, (int) 0);
            builder.addShort((int) 7, (short) blockData.f, (int) 0);
            if (eventsVector > 0) {
                builder.addOffset((byte) 10, eventsVector, (int) 0);
            }
            builder.addOffset((byte) 11, offsetDeviceModel, (int) 0);
            builder.addByte((int) 4, (byte) blockData.c, (int) 0);
            if (offsetIds > 0) {
                builder.addOffset((byte) 8, offsetIds, (int) 0);
            }
            if (offsetSourceLocation > 0) {
                builder.addOffset((byte) 9, offsetSourceLocation, (int) 0);
            }
            // The boolean is stored as byte 1 or 0. Because 0 is the default, false is not
            // written.
            builder.addByte((int) 12, (byte) (isLogicOpened ? 1 : 0), (int) 0);
            if (offsetSessionId > 0) {
                builder.addOffset((byte) 13, offsetSessionId, (int) 0);
            }
            // getDeadline is not passed the builder, so it can run while the table is open. A
            // deadline of 0 is omitted as the default.
            long deadline = LinkStatusReporter.getInstance().getDeadline();
            builder.addLong((int) 14, deadline, (long) 0);
            builder.addOffset((byte) 15, offsetAppVersion, (int) 0);
            builder.finish(builder.endTable());
            finalDataStr = Base64.encodeToString(GZipUtils.compress(builder.sizedByteArray()), (int) 2);
            if (!TextUtils.isEmpty(finalDataStr)) {
                UpTunnel.reportBlockData(100541, finalDataStr.getBytes());
            }
        } catch (Exception exception) {
            ALLog.e("gnss_fb", exception);
        }
    }

    /**
     * Collects the events whose isUpLoad flag is false and sets the flag on each as it is taken,
     * so a second call over the same list returns an empty array. Each collected event is then
     * encoded as in encodeMeasurementsEvent, with its children before its own table. A null list
     * or null element throws NullPointerException, which the report methods catch.
     */
    public static int[] encodeEvents(FlatBufferBuilder builder, List<AmapGnssMeasurementsEvent> saveEvents) {
        ArrayList localList = new ArrayList();
        for (AmapGnssMeasurementsEvent event : saveEvents) {
            if (!event.isUpLoad) {
                localList.add(event);
                event.isUpLoad = true;
            }
        }
        int size = localList.size();
        int[] offsetEvents = new int[size];
        // offsetEvents keeps the collection order, which becomes the order of the events vector.
        for (int i = 0; i < size; i++) {
            AmapGnssMeasurementsEvent currentEvent = (AmapGnssMeasurementsEvent) localList.get(i);
            int offsetM = encodeMeasurements(builder, currentEvent.measurementList);
            int offsetC = encodeClock(builder, currentEvent.clock);

            MeasurementVectorWriter.startTable(builder);
            builder.addLong((int) 0, currentEvent.unixTimeMillis, (long) 0);
            builder.addLong((int) 1, currentEvent.tickTime, (long) 0);
            if (offsetC > 0) {
                builder.addOffset((byte) 3, offsetC, (int) 0);
            }
            if (offsetM > 0) {
                builder.addOffset((byte) 2, offsetM, (int) 0);
            }
            offsetEvents[i] = builder.endTable();
        }
        return offsetEvents;
    }

    /**
     * Returns -1 when the system version is below 26, when the list is null, or when every element
     * is null. Null elements are dropped, so the vector can be shorter than the input.
     */
    public static int encodeMeasurements(FlatBufferBuilder builder, List<AmapGnssMeasurement> measurements) {
        if (HeaderConfig.getSystemVersionInt() >= 26 && measurements != null) {
            ArrayList localList = new ArrayList();
            for (AmapGnssMeasurement measurement : measurements) {
                if (measurement != null) {
                    localList.add(measurement);
                }
            }
            int size = localList.size();
            if (size == 0) {
                return -1;
            }
            int[] offsetMs = new int[size];
            for (int i = 0; i < size; i++) {
                AmapGnssMeasurement currentMeasur = (AmapGnssMeasurement) localList.get(i);
                String str = "null";
                // codeType is used only on system version 29 or later. Otherwise, or when it is
                // empty, the literal string null is written.
                int offsetCT = builder.createString(HeaderConfig.getSystemVersionInt() >= 29 && !TextUtils.isEmpty(currentMeasur.codeType) ? currentMeasur.codeType : str);

                int accumulatedDeltaRangeState = currentMeasur.accumulatedDeltaRangeState;
                double accumulatedDeltaRangeMeters = currentMeasur.accumulatedDeltaRangeMeters;
                double accumulatedDeltaRangeUncertaintyMeters = currentMeasur.accumulatedDeltaRangeUncertaintyMeters;

                double automaticGainControlLevelDb = currentMeasur.automaticGainControlLevelDb;
                // latitude2 holds -9999 and is reused as the replacement for every double sentinel
                // in this measurement.
                double latitude2 = -9999;
                if (automaticGainControlLevelDb == Double.MAX_VALUE) {
                    automaticGainControlLevelDb = latitude2;
                }
                float carrierFrequencyHz = currentMeasur.carrierFrequencyHz;
                float carrierFrequencyHz2 = -9999;
                // A float carrier frequency of exactly -1 is replaced with -9999.
                if (carrierFrequencyHz == -1f) {
                    carrierFrequencyHz = carrierFrequencyHz2;
                }
                long carrierCycles = currentMeasur.carrierCycles;
                long carrierCycles2 = -9999;
                if (carrierCycles == Long.MAX_VALUE) {
                    carrierCycles = carrierCycles2;
                }
                double carrierPhase = currentMeasur.carrierPhase;
                if (carrierPhase == Double.MAX_VALUE) {
                    carrierPhase = latitude2;
                }
                double carrierPhaseUncertainty = currentMeasur.carrierPhaseUncertainty;
                if (carrierPhaseUncertainty == Double.MAX_VALUE) {
                    carrierPhaseUncertainty = latitude2;
                }
                // cn0DbHz, the pseudorange rates, the received time fields, state, svid and
                // timeOffsetNanos pass through without substitution.
                double cn0DbHz = currentMeasur.cn0DbHz;
                int constellationType = currentMeasur.constellationType;
                int multipathIndicator = currentMeasur.multipathIndicator;
                double pseudorangeRateMetersPerSecond = currentMeasur.pseudorangeRateMetersPerSecond;
                double pseudorangeRateUncertaintyMetersPerSecond = currentMeasur.pseudorangeRateUncertaintyMetersPerSecond;
                long receivedSvTimeNanos = currentMeasur.receivedSvTimeNanos;
                long receivedSvTimeUncertaintyNanos = currentMeasur.receivedSvTimeUncertaintyNanos;
                double snrInDb = currentMeasur.snrInDb;
                if (snrInDb == Double.MAX_VALUE) {
                    snrInDb = latitude2;
                }
                double snrInDbDouble = snrInDb;
                int state = currentMeasur.state;
                int svid = currentMeasur.svid;

                offsetMs[i] = MeasurementRecordWriter.writeMeasurement(builder, accumulatedDeltaRangeState, accumulatedDeltaRangeMeters, accumulatedDeltaRangeUncertaintyMeters, automaticGainControlLevelDb, carrierFrequencyHz, carrierCycles, carrierPhase, carrierPhaseUncertainty, cn0DbHz, offsetCT, constellationType, multipathIndicator, pseudorangeRateMetersPerSecond, pseudorangeRateUncertaintyMetersPerSecond, receivedSvTimeNanos, receivedSvTimeUncertaintyNanos, snrInDbDouble, state, svid, currentMeasur.timeOffsetNanos);
            }
            // Each measurement table is finished before the vector that lists them, as FlatBuffers
            // requires.
            return MeasurementVectorWriter.createOffsetVector(builder, offsetMs);
        }
        return -1;
    }

    /**
     * Drops null satellites. Returns -1 for a null or all-null list, or on any exception, which is
     * logged. The used-in-fix, ephemeris and almanac flags become bytes 1 or 0.
     */
    public static int encodeSatelliteList(FlatBufferBuilder builder, List<AmapSatellite> satellites) {
        if (satellites != null) {
            try {
                ArrayList localList = new ArrayList();
                for (AmapSatellite satellite : satellites) {
                    if (satellite != null) {
                        localList.add(satellite);
                    }
                }
                if ((long) localList.size() == 0) {
                    return -1;
                }
                int[] offsetSatellite = new int[localList.size()];
                for (int i = 0; i < localList.size(); i++) {
                    // The element is read through the Satellite type, which compiles only because
                    // AmapSatellite is assignable to Satellite.
                    Satellite currentSatellite = (AmapSatellite) localList.get(i);
                    offsetSatellite[i] = StyleTableBuilder.createStyleTable(builder, (byte) (currentSatellite.isUsedInFix() ? 1 : 0), currentSatellite.getSvid(), currentSatellite.getCn0(), currentSatellite.getElevation(), currentSatellite.getAzimuth(), currentSatellite.getSystemType(), (byte) (currentSatellite.isHasEphemeris() ? 1 : 0), (byte) (currentSatellite.isHasAlmanac() ? 1 : 0), currentSatellite.getCarrierFrequencyHz());
                }
                return FlatBufferTableHelper.createOffsetVector(builder, offsetSatellite);
            } catch (Exception exception) {
                ALLog.e("gnss_fb", exception);
                return -1;
            }
        }
        return -1;
    }
}
