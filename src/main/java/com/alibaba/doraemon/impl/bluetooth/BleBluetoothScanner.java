/*
 * Runs beacon scanning on AltBeacon's BeaconManager for callers that register a listener against a
 * Region with startFind and remove it with stopFind. Registrations and scan start and stop are
 * posted to a main-looper Handler, which keeps their order. The bind state goes from STOPED to
 * STARTED when a bind is requested; regions that arrive meanwhile wait in mPendingRegion until
 * onBeaconServiceConnect starts them and sets BINDED. Ranging results are split into BeaconV1 and
 * other beacons and sent to the matching listener type, and a flagged BeaconV1 switches to a timed
 * high-frequency mode. Scan periods swap between the normal ScanPeriod and the QuickScanPeriod on
 * screen-on, foreground entry and high-frequency mode.
 */
package com.alibaba.doraemon.impl.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.bluetooth.BeaconMonitorListener;
import com.alibaba.doraemon.bluetooth.BeaconScanListener;
import com.alibaba.doraemon.bluetooth.BleBeaconScanListener;
import com.alibaba.doraemon.bluetooth.BluetoothMagician;
import com.alibaba.doraemon.impl.bluetooth.utils.BleTrace;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.service.RunningAverageRssiFilter;

import unnamed.MajorRegion;
import unnamed.BleAdvertisementParser;
import unnamed.BeaconV1;

/**
 * Passed as the BeaconConsumer to BeaconManager bind, unbind and isBound, so the library calls
 * back onBeaconServiceConnect and the context methods here.
 */
public class BleBluetoothScanner implements BeaconConsumer {
    private static final String TAG = "BleBluetoothScanner";

    /**
     * 蓝牙广播数据解析 layout
     */
    public static final String BLE_LAYOUT = "m:0-1=0001,p:2-2,i:3-4,i:5-8,i:9-12,i:13-14,i:15-16,i:17-17,i:18-18,i:19-21";

    /**
     * BeaconParser 使用的服务 uuid
     */
    private static final int BLE_SERVICE_UUID = 65084;

    /**
     * 已开始绑定蓝牙服务
     */
    private final int STARTED = 1;

    /**
     * 蓝牙服务已绑定
     */
    private final int BINDED = 2;

    /**
     * 蓝牙已停止,或未启动
     */
    private final int STOPED = 0;

    /**
     * Holds STOPED, STARTED or BINDED. It is changed in handler runnables and in
     * onBeaconServiceConnect, and it is read before any bind, unbind or start of a region.
     */
    private int mState = STOPED;

    /**
     * Obtained once in the constructor and used for parsers, scan periods, notifiers and every
     * region start or stop.
     */
    private BeaconManager mBeaconManager;

    /**
     * 回调map,存储用于回调的beaconRegion map
     */
    private Map<Region, List<BeaconMonitorListener>> mRegionMap = new ConcurrentHashMap<>();

    /**
     * 待扫描蓝牙列表
     */
    private List<Region> mPendingRegion = new ArrayList<Region>();

    /**
     * Bound to the main looper, so posted runnables run one at a time in post order. startFind and
     * stopFind post the listener-map change before their scan runnable, so the scan step already
     * sees the updated mRegionMap.
     */
    private Handler mHandler;

    /**
     * Created with defaults the first time it is read as null, by getScanMode, setScanMode or
     * ensureScanPeriod.
     */
    private BluetoothMagician.ScanPeriod mScanPeriod;
    /**
     * Created with defaults on first use by getQuickScanPeriod. setQuickScanPeriod only stores a
     * value and does not apply it.
     */
    private BluetoothMagician.QuickScanPeriod mQuickScanPeriod;
    private BroadcastReceiver mScreenReceiver;
    private APPStateListener mAPPStateListener;

    /**
     * While true, ensureScanPeriod returns at once so the quick periods stay in force. It is
     * cleared by highRecoveryRunnable or by highFrequencyScanMode(false).
     */
    private boolean isHighFrequencySanMode = false;

    /**
     * Sets the RSSI filter class statically before getting the manager, then sets the manager's
     * options once for this scanner.
     */
    public BleBluetoothScanner() {
        //set filter class
        BeaconManager.setRssiFilterImplClass(RunningAverageRssiFilter.class);
        mBeaconManager = BeaconManager.getInstanceForApplication(Doraemon.getContext());
        mBeaconManager.setRegionStatePeristenceEnabled(false);
        // 5 * 1000 gives 5000 ms as the maximum tracking age.
        mBeaconManager.setMaxTrackingAge(5 * 1000);
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取Android 服务标识
     *
     * @param uuid a 128-bit parselUuid
     *
     * @return Android service identifier
     */
    public static int getServiceIdentifierFromParcelUuid(UUID uuid) {
        // Keeps bits 32 to 47 of the high half. For 0000180F-0000-1000-8000-00805F9B34FB the high
        // half is 0x0000180F00001000, masking gives 0x0000180F00000000, and shifting by 32 gives
        // 0x180F, which is 6159.
        return (int)((uuid.getMostSignificantBits() & 0x0000FFFF00000000L) >>> 32);
    }

    /**
     * 当beacon连接之后会回调这个函数
     */
    @Override
    public void onBeaconServiceConnect() {
        // The notifiers are set before any region starts, so early callbacks are delivered.
        // highFrequencyScanMode(false) cancels any pending high-frequency timer and reapplies the
        // normal periods.
        if (Doraemon.getDebugMode()) {
            DoraemonLog.i(TAG, "bind beaconService success");
        }
        //设置回调
        mBeaconManager.setRangeNotifier(mRangeNotifier);
        mBeaconManager.setMonitorNotifier(mMonitorNotifier);
        //恢复正常扫描周期
        highFrequencyScanMode(false);

        // Starts each region queued while the bind was in flight. A RemoteException is logged and
        // the loop goes on to the next region.
        for (Region tempRegion : mPendingRegion) {
            try {
                mBeaconManager.startMonitoringBeaconsInRegion(tempRegion);
                mBeaconManager.startRangingBeaconsInRegion(tempRegion);
            } catch (RemoteException e) {
                BleTrace.log(TAG, CommonUtils.getAppendString("beacon service connect error, ", CommonUtils.getStackMsg(e)));
            }
        }
        // The queue is emptied and the state set to BINDED only after every queued region has been
        // tried.
        mPendingRegion.clear();
        mState = BINDED;
    }

    /**
     * 绑定服务
     */
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int i) {
        // Passes through to the Doraemon context and returns its result.
        return Doraemon.getContext().bindService(intent, serviceConnection, i);
    }

    /**
     * 停止扫描
     */
    public void stopFind(BeaconMonitorListener listener, String uuid, int major, int minor) {
        if (Doraemon.getDebugMode()) {
            DoraemonLog.d(TAG, CommonUtils.getAppendString("stopFind mode ", getScanMode()));
        }
        // Always builds a plain Region with the uuid string as its unique id, then delegates to
        // the Region overload.
        Region tempRegion = new Region(uuid, Identifier.parse(uuid), Identifier.fromInt(major), Identifier.fromInt(minor));
        stopFind(listener, tempRegion);
    }

    /**
     * @param listener 需要移除的监听回调
     * @param region   需要停止扫描的区域
     */
    public void stopFind(BeaconMonitorListener listener, final Region region) {
        if (Doraemon.getDebugMode()) {
            DoraemonLog.d(TAG, "stop find");
        }
        // Reapplies the normal scan periods unless high-frequency mode is active.
        ensureScanPeriod();
        // Posted to the handler, so it runs before the runnable below.
        removeBluetoothScanListener(listener, region);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // In STOPED no bind was ever requested, so there is nothing to stop.
                if (mState == STARTED || mState == BINDED) {
                    // Drops the region if it was still waiting for the bind to finish.
                    mPendingRegion.remove(region);
                    try {
                        // Monitoring and ranging stop only when no listener is left for the
                        // region, so other listeners of the same region keep getting callbacks.
                        if (region != null && !mRegionMap.containsKey(region)) {
                            mBeaconManager.stopMonitoringBeaconsInRegion(region);
                            mBeaconManager.stopRangingBeaconsInRegion(region);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // With no regions left, the screen and app-state hooks are removed and quick
                    // scanning ends. The service stays bound until tryUnbindBeaconServiceIfNotWork
                    // runs.
                    if (mRegionMap.isEmpty()) {
                        //当查找的蓝牙为空，取消掉
                        unRegisterScreenReceiver();
                        unregisterAppStateListener();
                        //取消高频扫描
                        highFrequencyScanMode(false);
                    }
                }
            }
        });
    }

    /**
     * 解绑服务
     */
    public void unbindService(ServiceConnection serviceConnection) {
        // Passes through to the Doraemon context.
        Doraemon.getContext().unbindService(serviceConnection);
    }

    /**
     * Builds a Region from the uuid, major and minor, and uses the uuid string as the region's
     * unique id.
     */
    public void startFind(BeaconMonitorListener listener, String uuid, int major, int minor) {
        if (Doraemon.getDebugMode()) {
            DoraemonLog.d(TAG, "start find with uuid");
        }
        List<Identifier> identifiers = Arrays.asList(new Identifier[] {
                Identifier.parse(uuid),
                Identifier.fromInt(major),
                Identifier.fromInt(minor)
        });

        Region tempRegion = null;
        // A BleBeaconScanListener gets a MajorRegion and any other listener a plain Region. The
        // rest of the flow is the same for both.
        if (listener instanceof BleBeaconScanListener) {
            tempRegion = new MajorRegion(uuid, identifiers);
        } else {
            tempRegion = new Region(uuid, identifiers);
        }
        startFind(listener, tempRegion);
    }

    /**
     * 当没有扫描任务并且服务已绑定时,解绑蓝牙服务
     */
    public void tryUnbindBeaconServiceIfNotWork() {
        // Posted, so it runs after any stopFind runnables already queued. For example, stopFind
        // followed by this call sees the map after the removal.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //如果mRegionMap为空,并且绑定已经成功，就需要解绑蓝牙服务
                if (mState == BINDED && mRegionMap.isEmpty()) {
                    if (Doraemon.getDebugMode()) {
                        DoraemonLog.i(TAG, "unbind beaconService");
                    }
                    // Unbinds only if the manager reports this consumer as bound. The state is
                    // reset to STOPED either way, so the next startFind binds again.
                    if (mBeaconManager.isBound(BleBluetoothScanner.this)) {
                        mBeaconManager.unbind(BleBluetoothScanner.this);
                    }
                    mState = STOPED;
                }
            }
        });
    }

    /**
     * Returns the application context of the Doraemon context.
     */
    public Context getApplicationContext() {
        return Doraemon.getContext().getApplicationContext();
    }

    public void setBackgroundMode(boolean backgroundMode) {
        // The app-state listener also sets this on every foreground or background switch, which
        // overrides a value set here.
        mBeaconManager.setBackgroundMode(backgroundMode);
    }

    /**
     * 设置扫描频率
     */
    public void setScanPeriod(BluetoothMagician.ScanPeriod period) {
        // A null period is ignored. The new one takes effect at once unless high-frequency mode is
        // active, and then only when that mode ends.
        if (period != null) {
            this.mScanPeriod = period;
            ensureScanPeriod();
        }
    }

    /**
     * 设置快速扫描设置
     */
    public void setQuickScanPeriod(BluetoothMagician.QuickScanPeriod quickScanPeriod) {
        // A null value is ignored. The new value is used at the next quick scan or high-frequency
        // entry.
        if (quickScanPeriod != null) {
            this.mQuickScanPeriod = quickScanPeriod;
        }
    }

    public void setScanMode(BluetoothMagician.ScanPeriod.ScanMode mode) {
        // Creates a default ScanPeriod if none exists, changes only its mode, then reapplies the
        // periods.
        if (mode != null) {
            BluetoothMagician.ScanPeriod scanPeriod = mScanPeriod;
            if (scanPeriod == null) {
                scanPeriod = new BluetoothMagician.ScanPeriod();
                mScanPeriod = scanPeriod;
            }
            scanPeriod.setScanMode(mode);
            ensureScanPeriod();
        }
    }

    /**
     * 使用默认恢复时间进行快速扫描
     */
    public void quickScan() {
        // Uses the recovery time from the current QuickScanPeriod, or from a default one.
        BluetoothMagician.QuickScanPeriod scanPeriod = getQuickScanPeriod();
        long recoveryTime = scanPeriod.getRecoveryTime();
        quickScan(recoveryTime);
    }

    /**
     * 区域内 beacon 测距回调
     */
    private RangeNotifier mRangeNotifier = new RangeNotifier() {
        @Override
        public void didRangeBeaconsInRegion(final Collection<Beacon> beacons, final Region region) {
            // Empty results and a null region are dropped before anything is posted. The sorting
            // and dispatch run on the main handler.
            if (beacons.isEmpty() || region == null) {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    List<BeaconV1> beaconV1s = new ArrayList<BeaconV1>();
                    List<Beacon> beaconV2s = new ArrayList<Beacon>();
                    //只要有一个BeaconV1带有标志位,就进入高频扫描模式
                    boolean hasFilteredOutBeaconV1 = false;
                    for (Beacon temp : beacons) {
                        if (temp == null) {
                            continue;
                        }
                        if (temp instanceof BeaconV1) {
                            beaconV1s.add((BeaconV1)temp);

                            if (!hasFilteredOutBeaconV1) {
                                // Tests bit 0 of flags. Flags 0x03 gives 0x03 & 0x01 = 1, which is
                                // true, and 0x02 gives 0, which is false. Once true, later beacons
                                // are not checked.
                                hasFilteredOutBeaconV1 = ((((BeaconV1)temp).flags) & 0x01) == 1;
                            }
                        } else {
                            beaconV2s.add(temp);
                        }
                    }
                    // Only listeners registered for this exact region key get results. A region
                    // with no entry is skipped.
                    List<BeaconMonitorListener> list = mRegionMap.get(region);
                    if (list != null) {
                        for (BeaconMonitorListener l : list) {
                            if (l == null) {
                                continue;
                            }
                            // The BleBeaconScanListener check comes first, so such a listener gets
                            // only the BeaconV1 list. A listener of neither type gets no ranging
                            // callback, and an empty list is never delivered.
                            if (l instanceof BleBeaconScanListener) {
                                //如果监听结果为BleBeaconMonitorListener
                                if (!beaconV1s.isEmpty()) {
                                    ((BleBeaconScanListener)l).onBeaconRangeChange(beaconV1s);
                                }
                            } else if (l instanceof BeaconScanListener) {
                                if (!beaconV2s.isEmpty()) {
                                    ((BeaconScanListener)l).onBeaconRangeChange(beaconV2s);
                                }
                            }
                        }
                    }
                    // Each flagged batch calls this again, which restarts the 10 second exit
                    // timer. While flagged beacons keep arriving, the mode lasts until 10 s after
                    // the last one.
                    if (hasFilteredOutBeaconV1) {
                        //回调有结果，就快速扫描，但是加入了计时器，防止系统一直处于这个状态。
                        highFrequencyScanMode(true);
                    }
                }
            });
        }
    };

    /**
     * 获取当前扫描模式的值
     */
    private int getScanMode() {
        // Creates a default ScanPeriod if none exists. The mode's numeric value is used only for
        // debug logging.
        BluetoothMagician.ScanPeriod scanPeriod = mScanPeriod;
        if (scanPeriod == null) {
            scanPeriod = new BluetoothMagician.ScanPeriod();
            mScanPeriod = scanPeriod;
        }
        return scanPeriod.getScanMode().value();
    }

    /**
     * 快速扫描结束后恢复正常扫描周期
     */
    private Runnable recoveryRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing if high-frequency mode is active, and that mode's own timer restores
            // the periods later.
            ensureScanPeriod();
        }
    };

    /**
     * 退出高频扫描模式的计时器
     */
    private Runnable highRecoveryRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared before ensureScanPeriod, otherwise ensureScanPeriod would return early and
            // keep the quick periods.
            isHighFrequencySanMode = false;
            if (Doraemon.getDebugMode()) {
                DoraemonLog.i(TAG, "stop high frequency scan mode");
            }
            ensureScanPeriod();
        }
    };

    /**
     * 区域进入或者退出回调
     */
    private MonitorNotifier mMonitorNotifier = new MonitorNotifier() {
        @Override
        public void didEnterRegion(Region region) {
            if (region != null) {
                // Called directly, not posted, and notifies each non-null listener registered for
                // the region.
                List<BeaconMonitorListener> list = mRegionMap.get(region);
                if (list != null) {
                    for (BeaconMonitorListener listener : list) {
                        if (listener != null) {
                            listener.didEnterRegion(region);
                        }
                    }
                }
            }
        }

        @Override
        public void didExitRegion(Region region) {
            if (region != null) {
                // Mirrors didEnterRegion for region exit.
                List<BeaconMonitorListener> list = mRegionMap.get(region);
                if (list != null) {
                    for (BeaconMonitorListener listener : list) {
                        if (listener != null) {
                            listener.didExitRegion(region);
                        }
                    }
                }
            }
        }

        // Region state reports are ignored, and only enter and exit are forwarded.
        @Override
        public void didDetermineStateForRegion(int state, Region region) {

        }
    };

    /**
     * 移除指定区域的监听者,区域没有监听者时移除该区域
     */
    private void removeBluetoothScanListener(final BeaconMonitorListener listener, final Region region) {
        // A null region is ignored without posting.
        if (region == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<BeaconMonitorListener> list = mRegionMap.get(region);
                if (list != null) {
                    // List.remove takes out only the first equal entry. An empty list removes the
                    // key, so mRegionMap.isEmpty() means no region has a listener.
                    list.remove(listener);
                    if (list.size() == 0) {
                        mRegionMap.remove(region);
                    }
                }
            }
        });
    }

    /**
     * 为指定区域添加监听者
     */
    private void addBluetoothScanListener(final BeaconMonitorListener listener, final Region region) {
        // A null region is ignored without posting.
        if (region == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The same listener can be added twice. It then gets each callback twice, and one
                // stopFind removes only one entry.
                List<BeaconMonitorListener> list = mRegionMap.get(region);
                if (list == null) {
                    list = new ArrayList<BeaconMonitorListener>();
                    mRegionMap.put(region, list);
                }
                list.add(listener);
            }
        });
    }

    /**
     * 监听应用前后台切换
     */
    private void registerAppStateListener() {
        // Registers only once. Entering the foreground starts a quick scan, and entering the
        // background restores the normal periods, with background mode set to match each time.
        if (mAPPStateListener == null) {
            mAPPStateListener = new APPStateListener() {
                @Override
                public void onEnterForeground() {
                    //快速扫描
                    quickScan();
                    mBeaconManager.setBackgroundMode(false);
                }

                @Override
                public void onEnterBackground() {
                    //切回后台扫描
                    ensureScanPeriod();
                    mBeaconManager.setBackgroundMode(true);
                }
            };
            LifecycleMonitor lifecycleMonitor = (LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE");
            lifecycleMonitor.registerAppStateListener(mAPPStateListener);
            // Background mode is set from the current lifecycle state right away, not only at the
            // next switch.
            mBeaconManager.setBackgroundMode(lifecycleMonitor.isBackground());
        }
    }

    private void unregisterAppStateListener() {
        // Clears the field after unregistering, so a later startFind registers a new listener.
        if (mAPPStateListener != null) {
            ((LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE")).unregisterAppStateListener(mAPPStateListener);
            mAPPStateListener = null;
        }
    }

    /**
     * 应用当前设置的扫描周期,高频扫描模式中不生效
     */
    private void ensureScanPeriod() {
        // Returns early in high-frequency mode, or the normal periods would replace the quick ones
        // before the 10 s timer ends.
        if (isHighFrequencySanMode) {
            //在高频扫描模式中,请不要设置这个，否则前面的快速扫描会浪费掉的
            return;
        }
        // Creates a default ScanPeriod the first time, so the four setters below always get
        // values.
        BluetoothMagician.ScanPeriod scanPeriod = mScanPeriod;
        if (scanPeriod == null) {
            scanPeriod = new BluetoothMagician.ScanPeriod();
            mScanPeriod = scanPeriod;
        }
        mBeaconManager.setForegroundScanPeriod(scanPeriod.getForegroundScanPeriod());
        mBeaconManager.setForegroundBetweenScanPeriod(scanPeriod.getForegroundBetweenScanPeriod());
        mBeaconManager.setBackgroundScanPeriod(scanPeriod.getBackgroundScanPeriod());
        mBeaconManager.setBackgroundBetweenScanPeriod(scanPeriod.getBackgroundBetweenScanPeriod());
        // updateScanPeriods runs only when the consumer is bound. Failures are printed and not
        // rethrown.
        if (mBeaconManager.isBound(this)) {
            try {
                //更新扫描周期使其立即生效
                mBeaconManager.updateScanPeriods();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 传入是否开启高频的状态
     *
     * @param enter 是否进入高频扫描模式
     */
    private void highFrequencyScanMode(boolean enter) {
        //取消之前的恢复计时
        mHandler.removeCallbacks(highRecoveryRunnable);
        // The previous value decides whether this call starts the mode or only extends it.
        boolean prevFrequencyMode = isHighFrequencySanMode;
        isHighFrequencySanMode = enter;
        // Entering restarts the 10 s timer each time. The quick periods are pushed only when the
        // mode was off, so repeated flagged batches do not call updateScanPeriods again.
        if (enter) {
            //加入计时器
            mHandler.postDelayed(highRecoveryRunnable, 10 * 1000);
            if (!prevFrequencyMode) {
                if (Doraemon.getDebugMode()) {
                    DoraemonLog.i(TAG, "start high frequency scan mode");
                }
                updateHighFrequencySanPeriods();
            }
        } else {
            // Leaving always reapplies the normal periods. The flag is already false, so
            // ensureScanPeriod is not skipped.
            if (Doraemon.getDebugMode()) {
                DoraemonLog.i(TAG, "stop high frequency scan mode");
            }
            ensureScanPeriod();
        }
    }

    /**
     * 开始扫描指定区域的蓝牙
     *
     * @param listener 搜索监听回调
     * @param region   需要扫描的蓝牙对象
     */
    public void startFind(final BeaconMonitorListener listener, final Region region) {
        if (Doraemon.getDebugMode()) {
            DoraemonLog.d(TAG, "start find with region");
        }
        // Runs before registering, so a new search starts on the normal periods unless
        // high-frequency mode is active.
        ensureScanPeriod();
        //添加后台进入监听
        registerScreenReceiver();
        // Both hooks register only once. stopFind removes them when the last region is gone.
        registerAppStateListener();
        // Posted before the runnable below, so the listener is in mRegionMap before its region can
        // start.
        addBluetoothScanListener(listener, region);

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                // The parser list is rebuilt only when the manager is not bound or the state is
                // STOPED, so a bound scanner keeps its parser.
                if (!mBeaconManager.isBound(BleBluetoothScanner.this) || mState == STOPED) {
                    //如果没有绑定就重新设置解析器
                    mBeaconManager.getBeaconParsers().clear();
                    mBeaconManager.getBeaconParsers().add(new BleAdvertisementParser(BLE_SERVICE_UUID).setBeaconLayout(BLE_LAYOUT));
                }
                // While a bind is in flight the region only waits. onBeaconServiceConnect starts
                // it.
                if (mState == STARTED) {
                    mPendingRegion.add(region);
                } else if (mState == BINDED) {
                    // If the service dropped while the state still says BINDED, the manager
                    // unbinds and binds again and the state goes back to STARTED, with this region
                    // queued.
                    if (mBeaconManager.isBound(BleBluetoothScanner.this)) {
                        postScan(region);
                    } else {
                        //服务未绑定,重新绑定
                        mPendingRegion.clear();
                        mPendingRegion.add(region);
                        mBeaconManager.unbind(BleBluetoothScanner.this);
                        mBeaconManager.bind(BleBluetoothScanner.this);
                        mState = STARTED;
                    }
                } else if (mState == STOPED) {
                    // In STOPED the queue is reset to just this region before the bind, and the
                    // state becomes STARTED.
                    mPendingRegion.clear();
                    mPendingRegion.add(region);
                    mBeaconManager.bind(BleBluetoothScanner.this);
                    mState = STARTED;
                }
            }
        });
    }

    /**
     * 临时使用快速扫描周期,delayTime 后恢复正常扫描周期
     */
    private void quickScan(long delayTime) {
        // Skipped in high-frequency mode, where the quick periods are already active and their
        // timer decides when they end.
        if (!isHighFrequencySanMode) {
            updateHighFrequencySanPeriods();

            //取消之前的恢复任务
            mHandler.removeCallbacks(recoveryRunnable);
            if (!isHighFrequencySanMode) {
                //延时恢复正常扫描周期
                mHandler.postDelayed(recoveryRunnable, delayTime);
            }
        }
    }

    private void updateHighFrequencySanPeriods() {
        //执行快速扫描
        BluetoothMagician.QuickScanPeriod quickScanPeriod = getQuickScanPeriod();
        // All four periods come from the quick settings. updateScanPeriods runs even when the
        // consumer is not bound, and any exception is swallowed.
        mBeaconManager.setForegroundScanPeriod(quickScanPeriod.getForegroundScanPeriod());
        mBeaconManager.setForegroundBetweenScanPeriod(quickScanPeriod.getForegroundBetweenScanPeriod());
        mBeaconManager.setBackgroundScanPeriod(quickScanPeriod.getBackgroundScanPeriod());
        mBeaconManager.setBackgroundBetweenScanPeriod(quickScanPeriod.getBackgroundBetweenScanPeriod());
        try {
            mBeaconManager.updateScanPeriods();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private BluetoothMagician.QuickScanPeriod getQuickScanPeriod() {
        // Creates default quick settings on first use and keeps them, so later calls return the
        // same object.
        BluetoothMagician.QuickScanPeriod quickScanPeriod = mQuickScanPeriod;
        if (quickScanPeriod == null) {
            //设置为默认的扫描频率
            quickScanPeriod = new BluetoothMagician.QuickScanPeriod();
            this.mQuickScanPeriod = quickScanPeriod;
        }
        return quickScanPeriod;
    }

    /**
     * 注册亮屏广播
     * 屏幕打开时进行快速扫描
     */
    private void registerScreenReceiver() {
        // Registered once. Screen-on starts a quick scan that ends after the screen-on recovery
        // time, and a failed registration is only logged.
        if (mScreenReceiver == null) {
            mScreenReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                        //屏幕启动
                        BluetoothMagician.QuickScanPeriod quickScanPeriod = getQuickScanPeriod();
                        quickScan(quickScanPeriod.getScreenOnRecoveryTime());
                    }
                }
            };

            try {
                IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
                Doraemon.getContext().registerReceiver(mScreenReceiver, intentFilter);
            } catch (Throwable e) {
                BleTrace.log(TAG, CommonUtils.getAppendString("register screen on error, ", CommonUtils.getStackMsg(e)));
            }
        }
    }

    /**
     * 取消注册的广播
     * 当扫描结束后取消
     */
    private void unRegisterScreenReceiver() {
        try {
            // The field is cleared after unregistering, so the next startFind registers again. A
            // failure is logged.
            if (mScreenReceiver != null) {
                Doraemon.getContext().unregisterReceiver(mScreenReceiver);
            }
            mScreenReceiver = null;
        } catch (Throwable e) {
            BleTrace.log(TAG, CommonUtils.getAppendString("unregister screen on error, ", CommonUtils.getStackMsg(e)));
        }
    }

    /**
     * post to scanner
     */
    private void postScan(final Region region) {
        // Posted again even when called from a handler runnable, so monitoring and ranging start
        // after the current runnable ends. A RemoteException is logged.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mBeaconManager.startMonitoringBeaconsInRegion(region);
                    mBeaconManager.startRangingBeaconsInRegion(region);
                } catch (RemoteException e) {
                    BleTrace.log(TAG, CommonUtils.getAppendString("post scan error, ", CommonUtils.getStackMsg(e)));
                }
            }
        });
    }
}
