/*
 * Runs periodic Wi-Fi scans on a handler looper and caches the latest results. start, stop,
 * requestScan and cancelScan post to MessageHandler, which registers or removes the Wi-Fi and
 * phone-status listeners, starts scans and refreshes the connected MAC. Each scan result reaching
 * wifiListener replaces the cached list under lock and, when enabled, schedules the next MSG_SCAN
 * scanIntervalMs later, which keeps the loop going. snapshot copies the list and its timestamp
 * under the same lock. rwLock lets posters run together under the read lock while start and
 * MSG_STOP's removal take the write lock.
 */
package unnamed;

import com.amap.location.collection.b_2;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.fpsage.AgeEstimatorManager;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnHandleMessage;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.status.PhoneStatListener;
import com.amap.location.support.signal.wifi.AmapWifiListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public class WifiScanner {
    private static final String TAG = "WifiScanner";

    /**
     * Guarded by lock; replaced on each scan result and cleared when listeners are removed.
     */
    public List<AmapWifi> wifiList = new ArrayList<>();
    /**
     * 0 until a scan result arrives after start, and reset to 0 by unregisterListeners.
     */
    public long lastScanTime = 0;
    /**
     * -1 whenever there is no connection info.
     */
    public long connectedMac = -1;

    /**
     * Guards wifiList and lastScanTime together, so readers see matching list and time.
     */
    public final Object lock = new Object();
    /**
     * When false, both scanning and rescheduling are skipped.
     */
    public boolean enabled;

    public int scanIntervalMs;

    public AmapHandler handler;
    /**
     * Read lock for message posters that may run together; write lock for start and for MSG_STOP's
     * removal of pending scans.
     */
    public ReentrantReadWriteLock rwLock;

    public WifiScanner(b_2.a_2 config, AmapLooper amapLooper) {
        this.enabled = config.m();
        this.scanIntervalMs = config.o();
        handler = AmapContext.getHandlerThreadManager().createHandler(amapLooper, new MessageHandler());
        rwLock = new ReentrantReadWriteLock();
    }

    public final class MessageHandler implements OnHandleMessage {
        private static final int MSG_START = 0;
        private static final int MSG_STOP = 1;
        private static final int MSG_SCAN = 2;

        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            switch (what) {
                case MSG_START:
                    try {
                        // Listeners go in before the first scan so its result reaches
                        // wifiListener.
                        registerListeners();
                        startScan2();
                        // Fills connectedMac right away instead of waiting for a phone-status
                        // change.
                        updateConnectionInfo();
                    } catch (Throwable t) {
                        ALLog.e(TAG, t);
                    }
                    break;
                case MSG_STOP:
                    try {
                        unregisterListeners();
                        rwLock.writeLock().lock();
                        try {
                            // Removes pending scan requests. A MSG_START queued after this stop
                            // still runs. The write lock waits for any caller that is posting under
                            // the read lock.
                            handler.removeMessages(MessageHandler.MSG_SCAN);
                        } finally {
                            rwLock.writeLock().unlock();
                        }
                    } catch (Throwable t) {
                        ALLog.e(TAG, t);
                    }
                    break;
                case MSG_SCAN:
                    try {
                        startScan2();
                    } catch (Throwable t) {
                        ALLog.e(TAG, t);
                    }
                    break;
            }
        }
    }

    public void start() {
        // The write lock keeps this post from overlapping MSG_STOP's removal or any read-lock
        // poster.
        rwLock.writeLock().lock();
        try {
            handler.sendMessage(MessageHandler.MSG_START);
        } finally {
            rwLock.writeLock().unlock();
        }
    }

    public void stop() {
        // A read lock is enough, since stop only posts and may run alongside other posters.
        rwLock.readLock().lock();
        try {
            handler.sendMessage(MessageHandler.MSG_STOP);
        } finally {
            rwLock.readLock().unlock();
        }
    }

    public void requestScan() {
        rwLock.readLock().lock();
        try {
            // Skips posting when a scan is already queued, so quick repeated calls lead to a
            // single scan.
            if (!handler.hasMessages(MessageHandler.MSG_SCAN)) {
                handler.sendMessage(MessageHandler.MSG_SCAN);
            }
        } finally {
            rwLock.readLock().unlock();
        }

    }

    public void cancelScan() {
        rwLock.readLock().lock();
        try {
            handler.removeMessages(MessageHandler.MSG_SCAN);
        } finally {
            rwLock.readLock().unlock();
        }
    }

    public long getConnectedMac() {
        return this.connectedMac;
    }


    public boolean isWifiAvailable() {
        // True if Wi-Fi is on or scan-always is available; startScan2 checks only isWifiEnabled,
        // so scan-always alone does not start scans here.
        return AmapContext.getSignalManager().getWifi().isWifiEnabled()
                || AmapContext.getSignalManager().getWifi().isScanAlwaysAvailable();
    }

    public ScanSnapshot snapshot() {
        // Returns a copy, so later scans do not change it; the timestamp stays 0 before any scan
        // result.
        ScanSnapshot s = new ScanSnapshot();
        synchronized (lock) {
            if (wifiList != null) {
                s.wifiList.addAll(wifiList);
                s.timestamp = lastScanTime;
            }
        }
        return s;
    }

    public final void updateConnectionInfo() {
        AmapWifi connectionInfo = AmapContext.getSignalManager().getWifi().getConnectionInfo();
        if (connectionInfo != null) {
            this.connectedMac = connectionInfo.mac;
        } else {
            this.connectedMac = -1;
        }
        // The age estimator is updated even when connection info is null.
        AgeEstimatorManager.getInstance().updateWifi(connectionInfo);
    }

    public final void registerListeners() {
        // Callbacks come on the handler's looper, the same thread that runs MessageHandler.
        AmapContext.getSignalManager().getWifi().addWifiChangedListener(wifiListener, handler.getLooper());
        AmapContext.getSignalManager().getPhoneStat().addStatusListener(phoneStatListener, handler.getLooper());
    }

    public final void unregisterListeners() {
        synchronized (lock) {
            // Clearing here makes a snapshot taken after stop return an empty list with timestamp
            // 0.
            lastScanTime = 0;
            if (wifiList != null) {
                wifiList.clear();
            }
        }
        AmapContext.getSignalManager().getPhoneStat().removeStatusListener(phoneStatListener);
        AmapContext.getSignalManager().getWifi().removeWifiChangedListener(wifiListener);
    }


    public final void startScan2() {
        // Returns quietly when disabled or Wi-Fi is off and schedules nothing, so scanning resumes
        // only after a wifiListener callback or requestScan.
        if (!enabled || !AmapContext.getSignalManager().getWifi().isWifiEnabled()) {
            return;
        }

        try {
            AmapContext.getSignalManager().getWifi().startScan();
        } catch (Exception e) {
            ALLog.e(TAG, e);
        }
    }

    public PhoneStatListener phoneStatListener = new PhoneStatListener() {
        @Override
        public long getAction() {
            // Subscribes only to action 16, the same value onChange checks.
            return 16L;
        }

        @Override
        public void onChange(long action, JSONObject ext) {
            if (action == 16L) {
                // Posted so the connection refresh runs on the scanner's looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateConnectionInfo();
                    }
                });
            }
        }
    };

    public AmapWifiListener wifiListener = new AmapWifiListener() {
        @Override
        public void onWifiInfoChanged(List<AmapWifi> amapWifis, boolean isScan) {
            try {
                if (isScan) {
                    // Held across clear and addAll so snapshot never sees a half-replaced list.
                    synchronized (lock) {
                        AgeEstimatorManager.getInstance().updateWifi(amapWifis);
                        lastScanTime = AmapContext.getPlatformStatus().getCurrentTimeMillis();
                        wifiList.clear();
                        wifiList.addAll(amapWifis);
                        CellWifiScanCache.updateWifis(wifiList);
                    }
                }
                // Also runs for non-scan changes, so any Wi-Fi info change pushes the next scan
                // back.
                if (enabled) {
                    rwLock.readLock().lock();
                    try {
                        handler.removeMessages(MessageHandler.MSG_SCAN);
                        // Removing first keeps one pending scan; with a 30000 ms interval, each
                        // callback sets the next scan 30 s after it.
                        handler.sendEmptyMessageDelayed(MessageHandler.MSG_SCAN, scanIntervalMs);
                    } finally {
                        rwLock.readLock().unlock();
                    }
                }
            } catch (Throwable e) {
                ALLog.e(TAG, e);
            }
        }
    };

    public static class ScanSnapshot {
        /**
         * Filled by snapshot with a copy of the cached list.
         */
        public List<AmapWifi> wifiList = new ArrayList<>();
        public long timestamp;
    }
}
