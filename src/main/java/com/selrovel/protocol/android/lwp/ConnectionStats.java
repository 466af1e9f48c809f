/*
 * Collects the timing and context of one connection attempt and reports it to StatisticsWorker.
 * Callers construct it with a long-link flag or a connection type, call prepare() with the host,
 * start and stop the StageTimer fields as each stage runs, and call setMode() to start the build
 * timer. They end with finishBuild() and finishTotal(). finishTotal() derives a status code from
 * which stage timers have ended, resolves the host's IP version and sends one detail report.
 * reportEnabled gates both reports.
 */
package com.selrovel.protocol.android.lwp;

import android.os.SystemClock;
import android.text.TextUtils;

import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.schedule.ScheduleEngine;
import com.selrovel.protocol.schedule.strategy.IpStrategyBuilder;
import com.selrovel.protocol.util.StringUtils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

import unnamed.LwpManager;

public class ConnectionStats {

    /**
     * Measures one stage in elapsed-realtime milliseconds. A zero start or end means that edge has
     * not been recorded yet.
     */
    public class StageTimer {
        public String label;
        public long start;
        public long end;

        public StageTimer(String name) {
            this.label = name;
        }

        public long getStart() {
            return this.start;
        }

        public void start() {
            this.start = SystemClock.elapsedRealtime();
        }

        public long getEnd() {
            return this.end;
        }

        public void stop() {
            this.end = SystemClock.elapsedRealtime();
        }

        /**
         * Returns 0 until both edges are set. For example, start=1000 and end=1350 give 350, but
         * stop() without start() gives 0.
         */
        public long getDuration() {
            if (start != 0 && end != 0) {
                return end - start;
            }
            return 0;
        }

        @Override
        public String toString() {
            return String
                .format("%s=%s", this.label, start != 0 && end != 0 ? end - start : 0);
        }
    }

    public boolean fallback;
    public String host;

    public boolean longLink;
    public volatile boolean reportEnabled = true;

    public int connType;
    public int mode;

    public StageTimer totalTimer = new StageTimer("total");
    public StageTimer socketTimer = new StageTimer("socket");
    public StageTimer wtlsTimer = new StageTimer("wtls");
    public StageTimer registerTimer = new StageTimer("register");
    public StageTimer pingTimer = new StageTimer("ping");
    public StageTimer buildTimer = new StageTimer("build");
    public String tag;
    public int stackType;
    public int engineState;
    public boolean finished;

    /**
     * Long-link instances get connection type 40961, and others keep -1. Mode defaults to 2 in
     * both constructors.
     */
    public ConnectionStats(boolean longLink) {
        this.fallback = false;
        this.connType = -1;
        this.mode = 2;
        this.longLink = longLink;
        if (longLink) {
            this.connType = 40961;
        }

    }

    /**
     * Matches the other constructor: type 40961 implies a long link.
     */
    public ConnectionStats(int connType) {
        this.fallback = false;
        this.mode = 2;
        this.connType = connType;
        if (connType == 40961) {
            this.longLink = true;
        }
    }

    /**
     * The route count falls back to 0 when the engine is missing or the lookup throws. The stack
     * type captured here is the value reportStats() sends.
     */
    public void prepare(String host) {
        this.host = host;
        engineState = 0;
        try {
            ScheduleEngine scheduleEngine = LwpManager.getInstance().getScheduleEngine();
            if (scheduleEngine != null) {
                engineState = scheduleEngine.getRouteCount();
            }
        } catch (Exception e) {
        }

        stackType = IpStrategyBuilder.detectIpStackType();
    }

    /**
     * Because of the end==0 check, only the first call stops the timer and reports. Later calls
     * still overwrite finished but send nothing.
     */
    public synchronized void finishTotal(boolean finished) {
        this.finished = finished;
        if (totalTimer.getEnd() == 0) {
            totalTimer.stop();
            if (reportEnabled) {
                reportStats();
            }

        }
    }

    /**
     * Reports once per build: result true becomes code "0" and false becomes "1". The duration is
     * 0 if setMode() never started the timer.
     */
    public synchronized void finishBuild(boolean result) {
        if (buildTimer.getEnd() != 0) {
            return;
        }
        buildTimer.stop();

        if (reportEnabled) {
            StatisticsWorker.reportConnect(longLink, result ? "0" : "1", buildTimer.getDuration(), mode, connType);
        }
    }

    public final void reportStats() {
        int ipVersion = -1;
        String status = "";
        // 0: finished, 1: socket not connected, 2: wtls not finished, 3: later stage
        if (finished) {
            status = "0";
        } else if (this.connType == 40996) {
            status = socketTimer.end != 0 ? "3" : "1";
        } else {
            // Example: socket ended with wtls not ended gives "2", and both ended gives "3".
            status = socketTimer.end != 0 ? wtlsTimer.end != 0 ? "3" : "2" : "1";
        }
        if (!TextUtils.isEmpty(this.host)) {
            try {
                // A hostname may need a DNS lookup, while a literal address is parsed directly.
                // IPv6 gives 1 and IPv4 gives 0; failure or an empty host leaves -1.
                InetAddress address = InetAddress.getByName(host);
                ipVersion = address instanceof Inet6Address ? 1 : 0;
            } catch (UnknownHostException e) {
                e.printStackTrace();
                ipVersion = -1;
            } catch (Exception e) {
                e.printStackTrace();
                ipVersion = -1;
            }
        }
        // check whether the IP stack type changed since prepare()
        try {
            int check = IpStrategyBuilder.detectIpStackType();
            // A mismatch is only logged, and the report still carries the value from prepare().
            if (check != stackType) {
                TraceLogger.error(StringUtils.concat("stack type is diff ", check, ",", stackType));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The second value is the wait before the socket stage began. For example, total start
        // 1000 and socket start 1120 give 120; it is 0 if either is unset.
        StatisticsWorker.reportConnectDetail(
                totalTimer.getDuration(),
                (socketTimer.start != 0 && totalTimer.start != 0) ? socketTimer.start - totalTimer.start : 0,
                socketTimer.getDuration(),
                wtlsTimer.getDuration(),
                status, longLink, ipVersion, stackType, engineState, true, pingTimer.getDuration(), registerTimer.getDuration(),
                connType, this.host, this.tag);
    }

    public void setFallback(boolean fallback) {
        this.fallback = fallback;
    }

    /**
     * Starting the build timer here is what gives finishBuild() a non-zero duration.
     */
    public synchronized void setMode(int mode) {
        this.mode = mode;
        buildTimer.start();
    }

    public void setReportEnabled(boolean enabled) {
        this.reportEnabled = enabled;
    }

    public void setTag(String connectionTag) {
        this.tag = connectionTag;
    }
}
