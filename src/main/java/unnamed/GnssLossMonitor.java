/*
 * Reports GNSS health once per tick as a '#'-separated text line sent through
 * UpTunnel.reportEvent. start records startTime, resets reportSeq, registers satelliteTracker on
 * the handler's looper and schedules reportTask. Each run of reportTask builds the line from
 * checkGnssStatus, satellite counts and MessageCenter, LocationGuarder and platform state. It may
 * then request a GNSS reset, and it reschedules itself every intervalMs while running. stop
 * removes the pending task and unregisters the tracker. NmeaGsvCollector separately buffers GSV
 * sentences in batches by timestamp.
 */
package unnamed;

import com.amap.location.support.AmapContext;
import com.amap.location.support.app.MessageCenter;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.fusion.RemoteProcessHelper;
import com.amap.location.support.gnssblockstate.GnssBlockState;
import com.amap.location.support.guard.LocationGuarder;
import com.amap.location.support.guard.LocationGuarderStatus;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.gnss.AmapNmeaListener;
import com.amap.location.support.signal.gnss.AmapSatelliteStatusListener;
import com.amap.location.support.uptunnel.UpTunnel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

/**
 * 统计gps丢失情况
 */
public class GnssLossMonitor {
    /**
     * 60000 ms, one minute between reports. It is static, so every instance shares it.
     */
    public static int intervalMs = 1 * 60 * 1000;

    public AmapHandler handler;
    public long startTime;
    /**
     * Besides guarding start and stop, this also decides whether reportTask posts itself again.
     */
    public boolean running = false;
    /**
     * Post-incremented as each line is built, so the first report of a run carries sequence 0
     * after startTime, e.g. "1000_0".
     */
    public int reportSeq;

    public GnssLossMonitor(AmapLooper looper) {
        handler = AmapContext.getHandlerThreadManager().createHandler(looper, null);
    }

    public static class SatelliteStatusTracker implements AmapSatelliteStatusListener {
        public List<AmapSatellite> satellites;

        /**
         * Set on each satellite update. computeSatelliteStats treats data older than 5000 ms as
         * absent.
         */
        public long lastUpdateTime = 0;

        /**
         * Returns all zeros when the data is stale or missing. Otherwise slot 0 starts at -1 and
         * becomes 1 once any satellite is used in a fix, so a 0 there means no fresh data. Null
         * entries are skipped. Example: satellites with cn0 of 0, 25 and 15, one of them used in a
         * fix, give [1,3,2,1,1].
         */
        public int[] computeSatelliteStats() {
            //* [0] fix flag, [1] total, [2] cn0 > 0, [3] cn0 > 20, [4] used in fix
            int[] info = new int[5];
            List<AmapSatellite> list = satellites;
            if (AmapContext.getPlatformStatus().getCurrentTimeMillis() - lastUpdateTime >= 5000 || list == null) {
                return info;
            }
            try {
                info[0] = -1;
                for (AmapSatellite satellite : list) {
                    if (satellite == null) {
                        continue;
                    }
                    info[1]++;
                    if (satellite.getCn0() > 0) {
                        info[2]++;
                        if (satellite.getCn0() > 20) {
                            info[3]++;
                        }
                    }
                    if (satellite.isUsedInFix()) {
                        info[0] = 1;
                        info[4]++;
                    }
                }
            } catch (Exception e) {
                // An exception stops the loop, and the partly filled counts are returned as they
                // stand.
                ALLog.e("gnssloss", e);
            }
            return info;
        }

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
        public void onSatelliteChanged(int svCount, float mCN0DbHz, List<AmapSatellite> satellites) {
            lastUpdateTime = AmapContext.getPlatformStatus().getCurrentTimeMillis();
            this.satellites = satellites;
        }
    }

    public static class NmeaGsvCollector implements AmapNmeaListener {
        public List<String> sentences = new ArrayList<String>();
        public List<String> pendingSentences = new ArrayList<String>();
        public long lastUpdateTime = 0;
        public long lastTimestamp = 0;
        public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

        @Override
        public void onNmeaReceived(long timestamp, String nmea) {
            // Ignores null input and any sentence that is not GSV.
            if (nmea == null || !nmea.contains("GSV")) {
                return;
            }
            // Sentences that share a timestamp collect in pendingSentences. When a new timestamp
            // arrives, the previous batch is published into sentences under the lock. Example: A
            // and B at t=1, then C at t=2, leaves sentences=[A,B] and pending=[C].
            if (timestamp != lastTimestamp) {
                lock.readLock().lock();
                try {
                    lastUpdateTime = AmapContext.getPlatformStatus().getCurrentTimeMillis();
                    sentences.clear();
                    sentences.addAll(pendingSentences);
                } finally {
                    lock.readLock().unlock();
                }
                pendingSentences.clear();
            }
            lastTimestamp = timestamp;
            pendingSentences.add(nmea);
        }
    }

    public SatelliteStatusTracker satelliteTracker = new SatelliteStatusTracker();
    public NmeaGsvCollector nmeaCollector = new NmeaGsvCollector();

    public Runnable reportTask = new Runnable() {
        // Starts at 0, so the five-minute reset interval is measured from the epoch until the
        // first reset happens.
        public long lastResetTime;

        // Link type seen on the previous tick with status >= 0; it starts at 0.
        public byte lastLinkType;

        @Override
        public void run() {
            long nowTime = AmapContext.getPlatformStatus().getCurrentTimeMillis();
            // When status is negative, only the header is written. Example: status -1, startTime
            // 1000 and sequence 0 give "v3#-1#1000_0#", which is still reported.
            int status = checkGnssStatus();
            //v3#status#starttime_seq#[importance,scene,foreground,screen-on,location-on,guarder-status,satellite-info,iod,iod-confidence]#satellite-counts#roadclass#deadtime#openspace#battery#linktype#formway#extra#
            StringBuffer line = new StringBuffer();
            line.append("v3#");
            line.append(status);
            line.append("#");
            line.append(startTime);
            line.append("_");
            line.append(reportSeq++);
            line.append("#");
            if (status >= 0) {
                // The first stats call feeds classifyFix. The counts field below calls
                // computeSatelliteStats again, so an update that lands in between can make the two
                // differ.
                int[] stats = satelliteTracker.computeSatelliteStats();

                //*根据卫星信息简单判断一下定位情况
                int satelliteInfo = classifyFix(stats);

                line.append(AmapContext.getSignalManager().getPhoneStat().getProcessImportance() + ",");
                int scene = MessageCenter.getScene();
                line.append(scene + ",");
                line.append((MessageCenter.onForeground() ? 1 : 0) + ",");
                line.append((AmapContext.getSignalManager().getPhoneStat().isScreenOn() ? 1 : 0) + ",");
                line.append((AmapContext.getSignalManager().getPhoneStat().isLocationOn() ? 1 : 0) + ",");
                LocationGuarderStatus guarderStatus = LocationGuarder.getInstance().getGuarderStatus();
                // A null guarder status is written as "0".
                String guarderText = guarderStatus == null ? "0" : guarderStatus.toSimpleString();
                line.append(guarderText + ",");
                line.append(satelliteInfo + ",");
                line.append(MessageCenter.getIod() + ",");
                line.append(MessageCenter.getIodConfidence());
                line.append("#");
                // Writes the five counts comma-joined, e.g. "1,3,2,1,1".
                line.append(formatSatelliteCounts(satelliteTracker.computeSatelliteStats()));
                line.append("#");
                //*大类
                line.append(MessageCenter.getLastLocationMatch() == null ? -1 : MessageCenter.getLastLocationMatch().getRoadClass());
                line.append("#");
                //*deadtime
                line.append((nowTime - MessageCenter.getMainProcessLastActiveTime()) / 1000);
                line.append("#");

                //*open space
                int openSpace = LocationGuarder.getInstance().isOpenSpace() ? 1 : 0;
                line.append(openSpace);
                line.append("#");
                //*battery
                line.append(AmapContext.getPlatformStatus().getBatteryPropertyCapacity());
                line.append("#");
                //*linktype, 2: 隧道
                byte linkType = -1;
                if (MessageCenter.getLastLocationMatch() != null) {
                    linkType = MessageCenter.getLastLocationMatch().getLinkType();
                }
                line.append(linkType);
                line.append("#");
                //*formway
                line.append(MessageCenter.getLastLocationMatch() == null ? -1 : MessageCenter.getLastLocationMatch().getFormWay());
                line.append("#");
                //*extra
                try {
                    boolean inBridge = MessageCenter.getLastLocationMatch() != null && MessageCenter.getLastLocationMatch().getLinkType() == 2;
                    JSONObject extra = new JSONObject();
                    extra.put("matchTunnel", inBridge);
                    extra.put("networktrace", openSpace == 1);
                    extra.put("satelliteinfo", satelliteInfo);
                    extra.put("foreground", MessageCenter.onForeground());
                    extra.put("locationOn", AmapContext.getSignalManager().getPhoneStat().isLocationOn());
                    extra.put("permissionOn", AmapContext.getSignalManager().getPhoneStat().hasFineLocationPermission());
                } catch (Exception e) {
                    ALLog.d(e);
                }
                line.append("-1#");


                // Resets are considered only when the current link type is not 2 and the scene is
                // one of 5, 6, 7 or 11. The first branch fires when the previous tick had link
                // type 2 and cloud key "engnssresetup" is 1. The second needs reportSeq > 1 (so it
                // never fires on the first run), an iod of 2, more than 300000 ms since the last
                // reset, and cloud key "engnssresetcn" set to 1. In both branches,
                // "engnssresetall" set to 1 sends a status event instead of calling
                // resetGnssRequest.
                if (linkType != 2 && (scene == 5 || scene == 6 || scene == 7 || scene == 11)) {
                    try {
                        if (lastLinkType == 2) {
                            if (AmapCloudManager.getInstance().getCloud("engnssresetup", 0) == 1) {
                                if (AmapCloudManager.getInstance().getCloud("engnssresetall", 0) == 1) {
                                    RemoteProcessHelper.getStatusListener().onStatusChanged("gnssreset_all", 0, 0, null);
                                } else {
                                    AmapContext.getSignalManager().getGnss().resetGnssRequest();
                                }
                                lastResetTime = nowTime;
                                ALLog.s("gnssloss", "reset gps as come out from tunnel");
                            }
                        } else if (reportSeq > 1 && MessageCenter.getIod() == 2 && nowTime - lastResetTime > 5 * 60 * 1000 && AmapCloudManager.getInstance().getCloud("engnssresetcn", 0) == 1) {
                            if (AmapCloudManager.getInstance().getCloud("engnssresetall", 0) == 1) {
                                RemoteProcessHelper.getStatusListener().onStatusChanged("gnssreset_all", 0, 0, null);
                            } else {
                                AmapContext.getSignalManager().getGnss().resetGnssRequest();
                            }
                            lastResetTime = nowTime;
                            ALLog.s("gnssloss", "reset gps as iod 2");
                        }
                    } catch (Exception e) {
                        ALLog.d(e);
                    }
                }
                // Updated only on ticks whose status is >= 0, so a tick with negative status
                // leaves the previous value in place.
                lastLinkType = linkType;
            }

            // Sent on every tick, including ticks with negative status.
            UpTunnel.reportEvent(110133, line.toString().getBytes());

            // stop clears running and removes the pending post, so no new run is queued after it.
            if (handler != null && running) {
                handler.postDelayed(this, intervalMs);
            }
        }
    };

    /**
     * Does the setup only when not already running. removeCallbacks drops any queued run before
     * the new post. The first run comes after 2000 ms when status is >= 0 and immediately
     * otherwise.
     */
    public void start() {
        if (!running) {
            startTime = AmapContext.getPlatformStatus().getCurrentTimeMillis();
            reportSeq = 0;
            AmapContext.getSignalManager().getGnss().registerSatelliteStatusCallback(satelliteTracker, handler.getLooper());
            int curStatus = checkGnssStatus();
            handler.removeCallbacks(reportTask);
            handler.postDelayed(reportTask, curStatus >= 0 ? 2000 : 0);
            ALLog.i("gnssloss", "gnss gpsloss start: " + startTime);
        }
        running = true;
    }

    /**
     * Removes the task and unregisters the tracker only if running; running is cleared either way.
     */
    public void stop() {
        if (running) {
            handler.removeCallbacks(reportTask);
            AmapContext.getSignalManager().getGnss().unregisterSatelliteStatusCallback(satelliteTracker);
            ALLog.i("gnssloss", "gnss gpsloss stop: " + startTime);
        }
        running = false;
    }

    /**
     * 0:正常  -1:gps开关关闭 -2:无权限 -3:未申请定位 10+:遮挡状态
     */
    public final int checkGnssStatus() {
        // Checks run in order and the first failure decides the result: GNSS disabled, then
        // missing coarse permission, then no active GNSS request, then block state. Example: a
        // sub-block state of 2 returns 12.
        if (!AmapContext.getSignalManager().getGnss().isGnssEnable()) {
            return -1;
        }
        if (!AmapContext.getSignalManager().getPhoneStat().hasCoarseLocationPermission()) {
            return -2;
        }
        if (!AmapContext.getSignalManager().getGnss().isOnGnssRequest()) {
            return -3;
        }
        if (GnssBlockState.getSubBlockState() != -1) {
            return 10 + GnssBlockState.getSubBlockState();
        }
        return 0;
    }

    /**
     * Expects the layout from computeSatelliteStats: slot 0 is 0 when there is no fresh data, 1
     * when a satellite was used in a fix, and -1 otherwise, and only -1 reaches the count checks.
     * Example: [-1,6,4,2,0] has fewer than 3 satellites above cn0 20, so it returns 4.
     */
    public final int classifyFix(int[] info) {
        if (info[0] == 0) {
            //*无任何定位
            return 0;
        } else if (info[0] == 1) {
            //*单点
            return 1;
        } else if (info[1] == 0) {
            //*无卫星
            return 2;
        } else if (info[2] == 0) {
            //*可见卫星全是0
            return 3;
        } else if (info[3] < 3) {
            //*cn0 >20的卫星 <3个
            return 4;
        }
        //*cn0 >20的卫星 >=3个
        return 5;
    }

    /**
     * Comma-joins the values with no trailing comma, e.g. [1,3,2,1,1] becomes "1,3,2,1,1". A null
     * or empty array gives "".
     */
    public static String formatSatelliteCounts(int[] info) {
        if (info == null || info.length <= 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < info.length; i++) {
            builder.append(info[i]);
            if (i < info.length - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }
}
