/*
 * Collects GNSS satellite status and raw measurement callbacks, packs each batch into a
 * FlatBuffers table, gzips and Base64-encodes it, and submits it through UpTunnel.reportBlockData.
 * The mode comes from the cloud key gnss_signal_collect_mode at construction. applyMode starts
 * collecting for 2 and stops for 0. For 1, statListener starts or stops collecting as
 * MessageCenter.onNavi() changes. startCollecting, stopCollecting and destroy share the registered
 * flag under the object lock, and the callbacks run on the handler's looper. Each report builds
 * its nested vectors and clock table first and only then opens the root table, because a
 * FlatBufferBuilder cannot create them while a table is open.
 */
package unnamed;

import com.amap.location.support.AmapContext;
import com.amap.location.support.app.MessageCenter;
import com.amap.location.support.app.MessageCenterListener;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.security.Base64;
import com.amap.location.support.signal.gnss.AmapGnssMeasurementListener;
import com.amap.location.support.signal.gnss.AmapSatelliteStatusListener;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.support.util.GZipUtils;
import com.amap.location.support.util.TextUtils;
import com.google.flatbuffers.FlatBufferBuilder;

import java.util.ArrayList;
import java.util.List;

public class GnssSignalCollector {

    /**
     * Created in the constructor from the given looper; only its looper is used, as the thread
     * that receives the callbacks registered in startCollecting.
     */
    public AmapHandler handler;
    /**
     * True from startCollecting until stopCollecting, so calling either twice in a row does not
     * register or unregister the callbacks a second time.
     */
    public boolean registered = false;
    /**
     * Last value given to applyMode: 0 stops, 2 collects continuously, and 1 collects only while
     * statListener sees MessageCenter.onNavi() true; any other value changes nothing.
     */
    public int collectMode;
    /**
     * Each report method bumps its own counter after handing a payload to UpTunnel; a report that
     * throws or encodes to an empty string is not counted.
     */
    public int satelliteReportCount, measurementReportCount;
    /**
     * Added to MessageCenter in the constructor with action 4 and reacts only to status 4; it acts
     * only in mode 1, so modes 0 and 2 ignore navigation state.
     */
    public MessageCenterListener statListener = new MessageCenterListener() {
        @Override
        public long getAction() {
            return 4L;
        }

        @Override
        public void onChange(int status) {
            if(status == 4){
                // Navigation on starts collecting and off stops it; both calls check registered,
                // so repeated status events do not register twice.
                if(MessageCenter.onNavi()){
                    if(GnssSignalCollector.this.collectMode == 1){
                        startCollecting();
                    }
                } else if(GnssSignalCollector.this.collectMode == 1){
                    stopCollecting();
                }
            }
        };
    };
    public AmapSatelliteStatusListener satelliteListener = new AmapSatelliteStatusListener() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onStopped() {
        }

        @Override
        public void onFirstFix(int ttffMillis) {
        }

        @Override
        public void onSatelliteChanged(int svCount, float avgSnr, List<AmapSatellite> amapSatelliteList) {
            // Null or empty lists produce no report; a list holding only null entries still goes
            // on and yields a table with just the two timestamps.
            if(amapSatelliteList != null && amapSatelliteList.size() > 0) {
                reportSatellites(amapSatelliteList);
            }
        }
    };
    public AmapGnssMeasurementListener measurementListener = new AmapGnssMeasurementListener() {
        @Override
        public void onStatusChanged(int status) {
        }

        @Override
        public void onGnssMeasurementsReceived(List<AmapGnssMeasurement> amapGnssMeasurementList, AmapGnssClock amapGnssClock) {
            // There is no empty check here: a null list and a null clock make both builders return
            // -1, so the report carries only the timestamps.
            reportMeasurements(amapGnssMeasurementList, amapGnssClock);
        }
    };

    public GnssSignalCollector(AmapLooper looper) {
        // The second argument is null; the handler is used here only to supply its looper when
        // callbacks are registered.
        handler = AmapContext.getHandlerThreadManager().createHandler(looper, null);

        // The cloud value has 0 as its default argument; mode 0 calls stopCollecting, which does
        // nothing here because registered starts false.
        applyMode(AmapCloudManager.getInstance().getCloud("gnss_signal_collect_mode", 0));
        // Added after applyMode, so in mode 1 nothing is registered until statListener gets status
        // 4 while MessageCenter.onNavi() is true.
        MessageCenter.addStatListener(statListener);
    }

    /**
     * Stores the mode first so statListener sees it, then acts only on 0 and 2. Example:
     * applyMode(1) while collecting in mode 2 keeps the callbacks until navigation next reports
     * off.
     */
    public final void applyMode(int mode) {
        collectMode = mode;

        switch (mode) {
            case 0:
                stopCollecting();
                break;
            case 2:
                // 持续收集
                startCollecting();
                break;
        }
    }

    /**
     * Registers the satellite callback and, when getSystemVersionInt() is at least 26, the
     * measurement callback, both on the handler's looper; nothing is registered when registered is
     * already true.
     */
    public synchronized void startCollecting() {
        if(!registered) {
            try {
                AmapContext.getSignalManager().getGnss().registerSatelliteStatusCallback(satelliteListener, handler.getLooper());
                if(HeaderConfig.getSystemVersionInt() >= 26) {
                    AmapContext.getSignalManager().getGnss().registerGnssMeasurementsCallback(measurementListener, handler.getLooper());
                }
            } catch(Exception e) {
                ALLog.e("GnssSignalCollector", e);
            }
        }

        registered = true;
    }

    /**
     * Uses the same version check as startCollecting, so only the callbacks it could have
     * registered are unregistered.
     */
    public synchronized void stopCollecting() {
        if(registered) {
            try {
                AmapContext.getSignalManager().getGnss().unregisterSatelliteStatusCallback(satelliteListener);
                if(HeaderConfig.getSystemVersionInt() >= 26) {
                    AmapContext.getSignalManager().getGnss().unregisterGnssMeasurementsCallback(measurementListener);
                }
            } catch(Exception e) {
                ALLog.e("GnssSignalCollector", e);
            }
        }

        registered = false;
    }

    /**
     * Root table slots: 0 the getCurrentTimeMillis value, 1 the getElapsedRealtime value, 2 the
     * satellite vector when buildSatellites succeeded.
     */
    public final void reportSatellites(List<AmapSatellite> amapSatelliteList) {
        try {
            FlatBufferBuilder builder = new FlatBufferBuilder();
            // Built before startTable because FlatBufferBuilder cannot create a vector while a
            // table is open.
            int offset0 = buildSatellites(builder, amapSatelliteList);
            FlatBufferTableHelper.startTable(builder);
            // With default 0, the builder leaves a slot out when the value equals 0, unless it is
            // set to force defaults.
            builder.addLong(0, AmapContext.getPlatformStatus().getCurrentTimeMillis(), 0L);
            builder.addLong(1, AmapContext.getPlatformStatus().getElapsedRealtime(), 0L);
            // buildSatellites returns -1 for a null list, an all-null list or an exception, and
            // slot 2 is then omitted.
            if(offset0 > 0) {
                builder.addOffset(2, offset0, 0);
            }
            int offset = builder.endTable();
            builder.finish(offset);
            // The finished bytes are gzipped, then Base64-encoded with flag 2, and the string's
            // bytes are what is sent.
            String result = Base64.encodeToString(GZipUtils.compress(builder.sizedByteArray()), 2);
            if(!TextUtils.isEmpty(result)) {
                satelliteReportCount++;
                // Satellite reports use block id 100712; reportMeasurements uses 100713.
                UpTunnel.reportBlockData(100712, result.getBytes());
            }
        } catch(Exception e) {
            ALLog.e("GnssSignalCollector", e);
        }
    }

    /**
     * Same layout as reportSatellites plus one slot: 2 holds the measurement vector and 3 the
     * clock table, each added only when its builder returned a positive offset.
     */
    public final void reportMeasurements(List<AmapGnssMeasurement> amapGnssMeasurementList, AmapGnssClock amapGnssClock) {
        try {
            FlatBufferBuilder builder = new FlatBufferBuilder();
            // Both nested objects must be complete before MeasurementVectorWriter.startTable opens
            // the root table.
            int offset0 = buildMeasurements(builder, amapGnssMeasurementList);
            int offset1 = buildClock(builder, amapGnssClock);
            MeasurementVectorWriter.startTable(builder);
            builder.addLong(0, AmapContext.getPlatformStatus().getCurrentTimeMillis(), 0L);
            builder.addLong(1, AmapContext.getPlatformStatus().getElapsedRealtime(), 0L);
            if(offset0 > 0) {
                builder.addOffset(2, offset0, 0);
            }
            if(offset1 > 0) {
                builder.addOffset(3, offset1, 0);
            }
            int offset = builder.endTable();
            builder.finish(offset);
            String result = Base64.encodeToString(GZipUtils.compress(builder.sizedByteArray()), 2);
            if(!TextUtils.isEmpty(result)) {
                measurementReportCount++;
                UpTunnel.reportBlockData(100713, result.getBytes());
            }
        } catch(Exception e) {
            ALLog.e("GnssSignalCollector", e);
        }
    }

    /**
     * Returns a vector offset, or -1 for a null list, a list without non-null entries, or an
     * exception. Example: [m1, null, m2] becomes a two-record vector from m1 and m2 in that order.
     */
    public final int buildMeasurements(FlatBufferBuilder builder, List<AmapGnssMeasurement> amapGnssMeasurementList) {
        if(amapGnssMeasurementList != null){
        try {
            List<AmapGnssMeasurement> tempList = new ArrayList();
            for(AmapGnssMeasurement ameasurement : amapGnssMeasurementList){
                if(ameasurement != null){
                    tempList.add(ameasurement);
                }
            }
            int listSize = tempList.size();
            if(listSize == 0) {
                return -1;
            }

            // Every record is finished and its offset stored at its index before the vector that
            // refers to them is created.
            int[] idxArray = new int[listSize];
            for(int idx = 0; idx < listSize; idx++) {
                AmapGnssMeasurement measurement = tempList.get(idx);

                int idx0 = builder.createString("null");

                // 无效值统一记为 -9999
                int accumulatedDeltaRangeState = measurement.accumulatedDeltaRangeState;
                // Accumulated delta range values, cn0DbHz, pseudorange rate, received SV time,
                // state, svid and time offset pass through with no sentinel mapping.
                double accumulatedDeltaRangeMeters = measurement.accumulatedDeltaRangeMeters;
                double accumulatedDeltaRangeUncertaintyMeters = measurement.accumulatedDeltaRangeUncertaintyMeters;
                double automaticGainControlLevelDb =  measurement.automaticGainControlLevelDb;
                // Double.MAX_VALUE marks a missing AGC level, carrier phase, phase uncertainty and
                // SNR, Long.MAX_VALUE missing carrier cycles, and -1 a missing carrier frequency;
                // for example carrierFrequencyHz -1 is written as -9999.0.
                if(measurement.automaticGainControlLevelDb == Double.MAX_VALUE){
                    automaticGainControlLevelDb = -9999.0D;
                }
                float carrierFrequencyHz =  measurement.carrierFrequencyHz;
                if(measurement.carrierFrequencyHz == -1){
                    carrierFrequencyHz = -9999.0F;
                }
                long carrierCycles =  measurement.carrierCycles;
                if(measurement.carrierCycles == Long.MAX_VALUE){
                    carrierCycles = -9999L;
                }
                double carrierPhase = measurement.carrierPhase;
                if(measurement.carrierPhase == Double.MAX_VALUE){
                    carrierPhase = -9999.0D;
                }
                double carrierPhaseUncertainty;
                if(measurement.carrierPhaseUncertainty == Double.MAX_VALUE){
                    carrierPhaseUncertainty = -9999.0D;
                }
                else{
                    carrierPhaseUncertainty = measurement.carrierPhaseUncertainty;
                }
                double cn0DbHz = measurement.cn0DbHz;

                int constellationType = measurement.constellationType;
                int multipathIndicator = measurement.multipathIndicator;
                double pseudorangeRateMetersPerSecond = measurement.pseudorangeRateMetersPerSecond;
                double pseudorangeRateUncertaintyMetersPerSecond = measurement.pseudorangeRateUncertaintyMetersPerSecond;
                long receivedSvTimeNanos = measurement.receivedSvTimeNanos;
                long receivedSvTimeUncertaintyNanos = measurement.receivedSvTimeUncertaintyNanos;
                double snrInDb = measurement.snrInDb;
                if(measurement.snrInDb == Double.MAX_VALUE){
                    snrInDb = -9999.0D;
                }
                int state = measurement.state;
                int svid = measurement.svid;
                double timeOffsetNanos = measurement.timeOffsetNanos;

                // Argument order must match MeasurementRecordWriter.createRecord; the string
                // offset idx0 sits between cn0DbHz and constellationType.
                idxArray[idx] = MeasurementRecordWriter.createRecord(builder, accumulatedDeltaRangeState, accumulatedDeltaRangeMeters,
                    accumulatedDeltaRangeUncertaintyMeters, automaticGainControlLevelDb, carrierFrequencyHz, carrierCycles, carrierPhase,
                    carrierPhaseUncertainty, cn0DbHz, idx0, constellationType, multipathIndicator, pseudorangeRateMetersPerSecond,
                    pseudorangeRateUncertaintyMetersPerSecond, receivedSvTimeNanos, receivedSvTimeUncertaintyNanos, snrInDb, state, svid,
                    timeOffsetNanos);
            }

            return OffsetVectorBuilder.createOffsetVector(builder, idxArray);
        } catch(Exception e) {
            ALLog.e("GnssSignalCollector", e);
        }}
        return -1;
    }

    /**
     * Returns a clock table offset, or -1 for a null clock or an exception. Double.MAX_VALUE marks
     * missing bias and drift, Long.MAX_VALUE missing full bias, and -1 missing uncertainties and
     * leap second; each becomes -9999, while the discontinuity count and timeNanos pass unchanged.
     */
    public final int buildClock(FlatBufferBuilder builder, AmapGnssClock amapGnssClock) {
        if(amapGnssClock != null) {
            try {
                double biasUncertaintyNanos;

                double biasNanos = amapGnssClock.biasNanos;
                if(biasNanos == Double.MAX_VALUE){
                    biasNanos = -9999.0D;
                }
                if(amapGnssClock.biasUncertaintyNanos == -1){
                    biasUncertaintyNanos = -9999.0D;
                }
                else {
                    biasUncertaintyNanos = amapGnssClock.biasUncertaintyNanos;
                }

                double driftNanosPerSecond = amapGnssClock.driftNanosPerSecond;
                if(amapGnssClock.driftNanosPerSecond == Double.MAX_VALUE){
                    driftNanosPerSecond = -9999.0D;
                }

                double driftUncertaintyNanosPerSecond = amapGnssClock.driftUncertaintyNanosPerSecond;
                if(driftUncertaintyNanosPerSecond == -1){
                    driftUncertaintyNanosPerSecond = -9999.0D;
                }

                long fullBiasNanos = amapGnssClock.fullBiasNanos;
                if(fullBiasNanos == Long.MAX_VALUE){
                    fullBiasNanos = -9999L;
                }

                int hardwareClockDiscontinuityCount = amapGnssClock.hardwareClockDiscontinuityCount;

                int leapSecond = amapGnssClock.leapSecond;
                if(leapSecond == -1){
                    leapSecond = -9999;
                }

                long timeNanos = amapGnssClock.timeNanos;

                double timeUncertaintyNanos = amapGnssClock.timeUncertaintyNanos;
                if(timeUncertaintyNanos == -1){
                    timeUncertaintyNanos = -9999.0D;
                }

                // Read only on version 29 or later and when the clock reports having the value.
                // Example: on version 28 both elapsed realtime fields are -9999 even if the clock
                // holds them.
                long elapsedRealtimeNanos = HeaderConfig.getSystemVersionInt() >= 29 && amapGnssClock.hasElapsedRealtimeNanos() ?
                        amapGnssClock.elapsedRealtimeNanos : -9999L;

                double elapsedRealtimeUncertaintyNanos = HeaderConfig.getSystemVersionInt() >= 29 &&
                        amapGnssClock.hasElapsedRealtimeUncertaintyNanos() ? amapGnssClock.elapsedRealtimeUncertaintyNanos : -9999.0D;

                // Argument order must match LocationRecordWriter.writeRecord, with the two elapsed
                // realtime values last.
                return LocationRecordWriter.writeRecord(builder, biasNanos, biasUncertaintyNanos, driftNanosPerSecond, driftUncertaintyNanosPerSecond,
                        fullBiasNanos, hardwareClockDiscontinuityCount, leapSecond, timeNanos, timeUncertaintyNanos, elapsedRealtimeNanos,
                        elapsedRealtimeUncertaintyNanos);
            }
            catch(Exception ex) {
                ALLog.e("GnssSignalCollector", ex);
            }
        }

        return -1;
    }

    /**
     * Returns a vector with one entry per non-null satellite, or -1 for a null list, an all-null
     * list or an exception; used-in-fix, ephemeris and almanac flags are stored as byte 1 or 0.
     */
    public final int buildSatellites(FlatBufferBuilder builder, List<AmapSatellite> amapSatelliteList) {
        if(amapSatelliteList != null) {
            try {
                List<AmapSatellite> tempList = new ArrayList<>();
                for(AmapSatellite satellite : amapSatelliteList){
                    if(satellite != null){
                        tempList.add(satellite);
                    }
                }
                if(tempList.size() == 0){
                    return -1;
                }

                int[] out = new int[tempList.size()];

                for(int i = 0; i < tempList.size(); i++) {
                    AmapSatellite satellite = tempList.get(i);

                    // Argument order must match StyleTableBuilder.createStyleTable.
                    out[i] = StyleTableBuilder.createStyleTable(builder, (byte)(satellite.isUsedInFix() ? 1 : 0), satellite.getSvid(), satellite.getCn0(), satellite.getElevation(), satellite.getAzimuth(),
                            satellite.getSystemType(), (byte)(satellite.isHasEphemeris() ? 1 : 0), (byte)(satellite.isHasAlmanac() ? 1 : 0), satellite.getCarrierFrequencyHz());
                }

                return FlatBufferTableHelper.createOffsetVector(builder, out);
            } catch(Exception ex) {
                ALLog.e("GnssSignalCollector", ex);
            }
        }
        return -1;
    }

    /**
     * Stops collecting before removing statListener, so no later status event restarts it; an
     * explicit startCollecting or applyMode(2) still would.
     */
    public synchronized void destroy() {
        stopCollecting();
        MessageCenter.removeStatListener(statListener);
    }
}
