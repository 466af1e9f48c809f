/*
 * Measures network quality once per request and hands the same result to every caller waiting at
 * that time. detect queues listeners and starts at most one DetectionTask. That task reads the
 * cellular signal level, runs an LWP ping, and starts one InterfaceDetector for each local
 * interface TraceRoute reports; each detector pings pingHost and falls back to a route trace when
 * the ping fails. Results collect into one NetworkPerformance, delivered once both the LWP step
 * and all interface detectors finish. The queue is then cleared so the next detect starts a fresh
 * task.
 */
package com.alibaba.android.mozisdk.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.doraemon.utils.NetworkUtils;
import com.alibaba.doraemon.utils.RouteStateListener;
import com.alibaba.doraemon.utils.TraceRoute;
import com.alibaba.doraemon.utils.TraceRouteInfo;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.NetworkListener;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import owt.base.NetworkType;

import androidx.annotation.RequiresApi;
import unnamed.PermissionCheckUtils;
import android.annotation.NonNull;

/**
 * 获取网络质量信息：
 * 1. 测量 LWP 连接情况
 * 2. 获取 wifi/cellular 强度
 * 3. 分别 ping 本地接口
 */
public class NetworkPerformanceDetector {

    public static final String TAG = "NetworkPerformanceDetector";

    /**
     * Callers waiting for the running task; this list's monitor also guards currentDetection.
     */
    public final List<DetectionListener> listeners = new LinkedList<>();
    /**
     * Set while a detection is in flight and cleared in the completion callback, so a later detect
     * starts a new task.
     */
    public DetectionTask currentDetection;

    /**
     * INSTANCE is created when this holder class is first loaded, which the outer getInstance
     * triggers.
     */
    public static class InstanceHolder {
        public static final NetworkPerformanceDetector INSTANCE = new NetworkPerformanceDetector();

        public static NetworkPerformanceDetector getInstance() {
            return INSTANCE;
        }
    }

    public static NetworkPerformanceDetector getInstance() {
        return InstanceHolder.getInstance();
    }

    public NetworkPerformanceDetector() {}

    /**
     * Tuning for one detection: timeoutMs bounds both the LWP call and the first ping of each
     * interface, while the route-trace fallback uses a fixed 10 s limit.
     */
    public static class NetworkDetectConfig {
        // 超时时间
        public long timeoutMs = 3_000;
        /**
         * Not passed to the LWP call; NetworkPerformance uses it as the strict RTT bound for
         * judging an interface good.
         */
        public long lwpTimeoutMs = 2_000;
        public long waitTimeMs = 2_000;
        /**
         * maxTtl and waitTimeMs are applied to every TraceRoute, the ping and the fallback trace
         * alike.
         */
        public int maxTtl = 100;
        public String pingHost = "www.taobao.com";
        public boolean enableLwp = true;
    }

    /**
     * A null listener makes this a no-op; a null context or config reports null at once without
     * queuing. If a task is already running, the listener only joins the queue and this config is
     * ignored, so concurrent callers all get the running task's result.
     */
    public void detect(@NonNull Context context, @NonNull NetworkDetectConfig config, DetectionListener listener) {
        if (listener == null) {
            return;
        }
        if (context == null || config == null) {
            listener.onResult(null);
            return;
        }
        synchronized (listeners) {
            listeners.add(listener);
            if (currentDetection == null) {
                currentDetection = new DetectionTask(context, config);
                // Fan-out runs under the same lock detect uses, so a caller cannot be added
                // between delivery and clear and then miss the result.
                currentDetection.setListener(new DetectionListener() {
                    @Override
                    public void onResult(NetworkPerformance performance) {
                        synchronized (listeners) {
                            for (DetectionListener l : listeners) {
                                l.onResult(performance);
                            }
                            listeners.clear();
                            currentDetection = null;
                        }
                    }
                });
                // Started inside the lock; if every step completes synchronously, the fan-out runs
                // before detect returns and already sees this listener queued.
                currentDetection.start();
            }
        }
    }

    /**
     * One detection run: two independent steps, LWP and interfaces, each set a finished flag, and
     * notifyIfComplete reports once both are set.
     */
    public static class DetectionTask {
        public Context context;
        public NetworkDetectConfig config;
        public NetworkPerformance performance;
        public DetectionListener listener;

        public boolean lwpFinished;
        public boolean interfacesFinished;
        private boolean notified;

        public DetectionTask(@NonNull Context context, @NonNull NetworkDetectConfig config) {
            this.context = context;
            this.config = config;
            performance = new NetworkPerformance(config);
        }

        /**
         * Interface detection is launched before the LWP step; with enableLwp off, the LWP step
         * counts as finished and lwpSuccess stays false.
         */
        public void start() {
            DDLog.info(TAG, "start detect network performance");
            // 初始化获取网络强度信息
            performance.wifiLevel = getWifiSignalLevel(context);
            performance.cellularLevel = getCellularSignalLevel(context);

            checkInterfaces();
            if (config.enableLwp) {
                pingLwp();
            } else {
                // 直接置为完成
                lwpFinished = true;
                notifyIfComplete();
            }
        }

        public final void pingLwp() {
            // a() is the failure path and b(rtt) the success path; each one marks the LWP step
            // finished.
            LWP.i(config.timeoutMs, new NetworkListener.a_2() {
                @Override
                public void a() {
                    performance.lwpSuccess = false;
                    lwpFinished = true;
                    notifyIfComplete();
                }

                @Override
                public void b(long rtt) {
                    performance.lwpSuccess = true;
                    performance.lwpRtt = rtt;
                    lwpFinished = true;
                    notifyIfComplete();
                }
            });
        }

        /**
         * I_BOTH yields two detectors, with Wi-Fi marked default when NetworkUtils.isWifi reports
         * Wi-Fi and cellular otherwise. Example: I_BOTH on cellular data gives a Wi-Fi detector
         * with isDefault false and a cellular one with isDefault true.
         */
        public final void checkInterfaces() {
            // 根据当前接口信息决定检测哪几种网络
            TraceRoute.InterfaceType current = TraceRoute.getLocalInterfaceType();
            boolean supportsWifi = current == TraceRoute.InterfaceType.I_WLAN || current == TraceRoute.InterfaceType.I_BOTH;
            boolean supportsCellular = current == TraceRoute.InterfaceType.I_CELLULAR || current == TraceRoute.InterfaceType.I_BOTH;

            List<InterfaceDetector> detectors = new LinkedList<>();
            boolean defaultWifi = NetworkUtils.isWifi(context);
            if (supportsWifi) {
                detectors.add(new InterfaceDetector(context, NetworkType.Wifi, defaultWifi, config));
            }
            if (supportsCellular) {
                detectors.add(new InterfaceDetector(context, NetworkType.Cellular, !defaultWifi, config));
            }

            // No usable interface: finish this step at once so the result is still delivered, with
            // an empty interface list.
            if (detectors.isEmpty()) {
                interfacesFinished = true;
                notifyIfComplete();
                return;
            }
            // count down 处理多接口情况
            final AtomicInteger countDown = new AtomicInteger(detectors.size());
            for (InterfaceDetector detector : detectors) {
                detector.start(new InterfaceDetector.InterfaceListener() {
                    @Override
                    public void onComplete(InterfacePerformance result) {
                        synchronized (performance.interfacePerformances) {
                            performance.interfacePerformances.add(result);
                        }
                        if (countDown.decrementAndGet() == 0) {
                            interfacesFinished = true;
                            notifyIfComplete();
                        }
                    }
                });
            }
        }

        /**
         * Only the first call made after both flags are set notifies.
         */
        public final void notifyIfComplete() {
            // The check and the setting of notified happen under this object's lock, so two steps
            // finishing on different threads cannot both notify; the listener is then called
            // outside the lock.
            boolean complete;
            synchronized (this) {
                complete = lwpFinished && interfacesFinished && !notified;
                if (complete) {
                    notified = true;
                }
            }
            if (complete) {
                DDLog.info(TAG, "finish detect network performance: " + performance);
                if (listener != null) {
                    listener.onResult(performance);
                }
            }
        }

        public void setListener(DetectionListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Tests one interface: a ping bound to it, and if that fails or errors, a hop-by-hop trace
     * whose hops are kept in traceInfos.
     */
    public static class InterfaceDetector {

        public interface InterfaceListener {
            void onComplete(InterfacePerformance result);
        }

        public Context context;
        public NetworkDetectConfig config;
        public InterfacePerformance performance;
        public InterfaceListener listener;

        public InterfaceDetector(@NonNull Context context, @NonNull NetworkType type, boolean isDefault,
                          @NonNull NetworkDetectConfig config) {
            this.context = context;
            this.config = config;
            this.performance = new InterfacePerformance(type, isDefault);
        }

        public void start(InterfaceListener listener) {
            this.listener = listener;
            runPingTrace();
        }

        public void runPingTrace() {
            TraceRoute traceRoute = createTraceRoute();
            traceRoute.setTimeout(config.timeoutMs);
            traceRoute.setRouteStateListener(new RouteStateListener() {
                @Override
                public void taskStart() {
                }

                @Override
                public void traceRouteInfo(TraceRouteInfo traceRouteInfo) {
                }

                @Override
                public void taskEnd(TraceRouteInfo taskResult) {
                    // pingRtt is recorded even when the ping fails; only a successful ping reports
                    // here, anything else moves on to the fallback trace.
                    performance.pingSuccess = taskResult.isSuccessful();
                    performance.pingRtt = (long) taskResult.getMs();
                    if (performance.pingSuccess) {
                        notifyListener();
                    } else {
                        runFallbackTrace();
                    }
                }

                @Override
                public void taskError(Exception e) {
                    performance.pingSuccess = false;
                    runFallbackTrace();
                }
            });
            traceRoute.ping();
        }

        /**
         * Fallback after a failed ping: collects each hop into traceInfos and reports completion
         * on end or error, leaving pingSuccess false, under a fixed 10 s timeout instead of
         * config.timeoutMs.
         */
        public void runFallbackTrace() {
            TraceRoute traceRoute = createTraceRoute();
            traceRoute.setTimeout(10_000L);
            traceRoute.setRouteStateListener(new RouteStateListener() {
                @Override
                public void taskStart() {
                }

                @Override
                public void traceRouteInfo(TraceRouteInfo traceRouteInfo) {
                    performance.traceInfos.add(traceRouteInfo);
                }

                @Override
                public void taskEnd(TraceRouteInfo taskResult) {
                    notifyListener();
                }

                @Override
                public void taskError(Exception e) {
                    notifyListener();
                }
            });
            traceRoute.execute();
        }

        /**
         * Binds the trace to Wi-Fi or mobile by networkType; any other type leaves TraceRoute's
         * own interface choice.
         */
        public final TraceRoute createTraceRoute() {
            TraceRoute traceRoute = new TraceRoute(context);
            if (performance.networkType == NetworkType.Wifi) {
                traceRoute.setWifiInterface();
            } else if (performance.networkType == NetworkType.Cellular) {
                traceRoute.setMobileInterface();
            }
            traceRoute.setUrl(config.pingHost);
            traceRoute.setMaxTTL(config.maxTtl);
            traceRoute.setWaitTime(config.waitTimeMs);
            return traceRoute;
        }

        public final void notifyListener() {
            if (listener != null) {
                listener.onComplete(performance);
            }
        }
    }

    /**
     * Aggregated result; interfacePerformances is filled by detectors that may run concurrently,
     * which lock the list while adding.
     */
    public static class NetworkPerformance {
        public NetworkDetectConfig config;

        public boolean lwpSuccess;
        public long lwpRtt;
        public int wifiLevel;
        public int cellularLevel;
        // 测速概况
        public List<InterfacePerformance> interfacePerformances = new LinkedList<>();

        public NetworkPerformance(@NonNull NetworkDetectConfig config) {
            this.config = config;
        }

        /**
         * Returns the first entry flagged isDefault, or null when none is, for example when only a
         * non-default interface was tested.
         */
        public InterfacePerformance getDefaultPerformance() {
            for (InterfacePerformance interfacePerformance : interfacePerformances) {
                if (interfacePerformance.isDefault) {
                    return interfacePerformance;
                }
            }
            return null;
        }

        public boolean isAnyInterfaceGood() {
            for (InterfacePerformance interfacePerformance : interfacePerformances) {
                if (isInterfaceGood(interfacePerformance)) {
                    return true;
                }
            }
            return false;
        }

        public boolean isDefaultGood() {
            return isInterfaceGood(getDefaultPerformance());
        }

        /**
         * Good means a successful ping strictly under lwpTimeoutMs: with the default 2000, RTT
         * 1500 passes and RTT 2000 fails; null is never good.
         */
        public final boolean isInterfaceGood(InterfacePerformance p) {
            if (p == null) {
                return false;
            }
            return p.pingSuccess && p.pingRtt < config.lwpTimeoutMs;
        }

        @NonNull
        @Override
        public String toString() {
            return "NetworkPerformance{" +
                    "lwpSuccess=" + lwpSuccess +
                    ", lwpRtt=" + lwpRtt +
                    ", wifiLevel=" + wifiLevel +
                    ", cellularLevel=" + cellularLevel +
                    ", networkInterfacePerformances=" + interfacePerformances +
                    '}';
        }
    }

    public static class InterfacePerformance {
        public NetworkType networkType;
        public boolean isDefault;
        // ping 测试
        public boolean pingSuccess;
        public long pingRtt;
        // 路由测试
        public List<TraceRouteInfo> traceInfos = new LinkedList<>();

        public InterfacePerformance(NetworkType type, boolean isDefault) {
            this.networkType = type;
            this.isDefault = isDefault;
        }

        /**
         * Each entry is followed by ", ", so two hops render as "[h1, h2, ]" and an empty list as
         * "[]".
         */
        public static String formatTraceInfos(List<TraceRouteInfo> traceRouteInfos) {
            StringBuilder builder = new StringBuilder("[");
            for (TraceRouteInfo traceRouteInfo : traceRouteInfos) {
                builder.append(traceRouteInfo.toString()).append(", ");
            }
            builder.append("]");
            return builder.toString();
        }

        @NonNull
        @Override
        public String toString() {
            return "NetworkInterfacePerformance{" +
                    "networkType=" + networkType +
                    ", isDefault=" + isDefault +
                    ", isPingSuccess=" + pingSuccess +
                    ", pingRTT=" + pingRtt +
                    ", traceRouteInfo=" + formatTraceInfos(traceInfos) +
                    '}';
        }
    }

    public interface DetectionListener {
        void onResult(NetworkPerformance performance);
    }

    /**
     * Returns 0 for any context.
     */
    public static int getWifiSignalLevel(Context context) {
        return 0;
    }

    public static int getCellularSignalLevel(Context context) {
        return readCellularSignalLevel(context);
    }

    /**
     * Requires fine location and checks coarse only once fine is granted; missing either, or an
     * empty cell list, gives 0. Otherwise it returns the highest level over all reported cells, so
     * cells at levels 1, 3 and 2 give 3.
     */
    public static int readCellularSignalLevel(@NonNull Context context) {
        boolean hasFineLocationPermission = PermissionCheckUtils.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean hasCoarseLocationPermission = hasFineLocationPermission
                && PermissionCheckUtils.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (!hasFineLocationPermission || !hasCoarseLocationPermission) {
            DDLog.info(TAG, "require ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION permission to get cellular signal strength");
            return 0;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();
        if (CollectionUtils.isEmpty(cellInfos)) {
            return 0;
        }
        int maxLevel = 0;
        for (CellInfo cellInfo : cellInfos) {
            int level = getCellInfoLevel(cellInfo);
            if (level > maxLevel) {
                maxLevel = level;
            }
        }
        return maxLevel;
    }

    /**
     * Dispatches on the concrete CellInfo subtype; null, unknown subtypes and any Throwable raised
     * by the casts or getters give 0.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static int getCellInfoLevel(CellInfo cellInfo) {
        if (cellInfo == null) {
            return 0;
        }
        try {
            if (cellInfo instanceof CellInfoGsm) {
                return getStrengthLevel(((CellInfoGsm) cellInfo).getCellSignalStrength());
            } else if (cellInfo instanceof CellInfoWcdma) {
                return getStrengthLevel(((CellInfoWcdma) cellInfo).getCellSignalStrength());
            } else if (cellInfo instanceof CellInfoCdma) {
                return getStrengthLevel(((CellInfoCdma) cellInfo).getCellSignalStrength());
            } else if (cellInfo instanceof CellInfoTdscdma) {
                return getStrengthLevel(((CellInfoTdscdma) cellInfo).getCellSignalStrength());
            } else if (cellInfo instanceof CellInfoLte) {
                return getStrengthLevel(((CellInfoLte) cellInfo).getCellSignalStrength());
            } else if (cellInfo instanceof CellInfoNr) {
                return getStrengthLevel(((CellInfoNr) cellInfo).getCellSignalStrength());
            } else {
                return 0;
            }
        } catch (Throwable e) {
            DDLog.errorWithStack(TAG, "failed to get signal level", e);
            return 0;
        }
    }

    /**
     * getLevel is the platform's bucketed level, from 0 for none or unknown up to 4 for great; a
     * null strength counts as 0.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getStrengthLevel(android.telephony.CellSignalStrength strength) {
        if (strength == null) {
            return 0;
        }
        return strength.getLevel();
    }

    /**
     * Returns 0 for any context.
     */
    public static int getLegacySignalLevel(@NonNull Context context) {
        return 0;
    }
}
