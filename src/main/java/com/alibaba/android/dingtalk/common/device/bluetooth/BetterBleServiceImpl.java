/*
 * Implements BetterBleService by forwarding each call to a BLEManager and timing the gap from scan
 * to connect. onCreate stores the context and creates the manager and a main-looper Handler that
 * the other methods rely on. A successful startScan records its start time and posts a delayed
 * Runnable that reports a "timeout" scene. The next connect cancels it and reports a "hit" with
 * the elapsed milliseconds. Without a manager, BleResult methods return a failure built from
 * ERROR_10000. isAvailable, ensureStateReceiver, toggleBluetooth and init instead create a manager
 * from the stored context.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalk.common.device.bluetooth.model.BleDevice;
import com.alibaba.android.dingtalk.common.device.bluetooth.model.BleResult;
import com.alibaba.android.dingtalk.common.device.bluetooth.utils.BluetoothHelper;
import com.alibaba.android.dingtalk.common.util.StatisticsUtils;
import com.alibaba.android.dingtalk.common.util.SwitchConfigUtils;
import com.alibaba.android.dingtalk.common.util.TraceUtils;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.util.List;

import unnamed.BetterBleService;
import unnamed.BleCallback;
import unnamed.BleEventListener;
import unnamed.MtuCallback;
import unnamed.RssiCallback;
import unnamed.StringConcatUtils;

public class BetterBleServiceImpl implements BetterBleService {
    public static final String TAG = "Bluetooth#BetterBleServiceImpl";
    /**
     * Null until onCreate or a lazy creator runs. onDestroy resets the manager but keeps the
     * instance, so later calls reuse it.
     */
    public BLEManager bleManager;
    public Context context;
    /**
     * Epoch milliseconds of the last successful scan start. 0 means no scan is waiting for a
     * connect, and connect sets it back to 0 after reporting.
     */
    public long discoveryStartTime;
    public String address;
    /**
     * Runs on the main thread; its pending timeout Runnable is what a new scan or a connect
     * cancels.
     */
    public Handler timeoutHandler;

    @Override
    public void onCreate(Context context) {
        this.context = context;
        bleManager = new BLEManager(context);
        timeoutHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        if (bleManager != null) {
            bleManager.reset();
        }
    }

    @Override
    public boolean isBleSupported() {
        return BluetoothHelper.isBleSupported(context);
    }

    @Override
    public boolean isAvailable() {
        // A missing manager is created here from the stored context, which is null if onCreate
        // never ran. ensureStateReceiver, toggleBluetooth and init do the same.
        if (bleManager != null) {
            return bleManager.isAvailable();
        } else {
            bleManager = new BLEManager(context);
            return bleManager.isAvailable();
        }
    }

    @Override
    public void ensureStateReceiver() {
        if (bleManager != null) {
            bleManager.ensureStateReceiver();
        } else {
            // A freshly created manager gets registerStateReceiver rather than
            // ensureStateReceiver.
            bleManager = new BLEManager(context);
            bleManager.registerStateReceiver();
        }
    }

    @Override
    public boolean toggleBluetooth() {
        if (bleManager != null) {
            return bleManager.toggleBluetooth();
        }else {
            bleManager = new BLEManager(context);
            return bleManager.toggleBluetooth();
        }
    }

    @Override
    public boolean isStarted() {
        if (bleManager != null) {
            return bleManager.isStarted();
        }
        return false;
    }

    @Override
    public void init() {
        if (bleManager != null) {
            bleManager.init();
        } else {
            bleManager = new BLEManager(context);
            bleManager.init();
        }
    }

    @Override
    public int getBluetoothState() {
        // Returns the enum ordinal, so callers depend on the declaration order of the state enum;
        // reordering its constants changes these numbers.
        return BluetoothHelper.getBluetoothState().ordinal();
    }

    @Override
    public BleResult startScan(String[] services, boolean allowDuplicatesKey, int interval) {
        if (bleManager != null) {
            BleResult bleResult = bleManager.startScan(services, allowDuplicatesKey, interval);
            // Timing starts only on success, so a failed scan leaves any earlier start time and
            // pending timeout as they were.
            if (bleResult.success) {
                discoveryStartTime = System.currentTimeMillis();
                scheduleTimeout();
            }
            TraceUtils.trace2(TAG, "startBluetoothDevicesDiscovery " + bleResult);
            return bleResult;
        }
        // Failure carrying the ERROR_10000 code and message; every BleResult method uses it when
        // no manager exists.
        return new BleResult(false, true, ErrorConstants.ERROR_10000);
    }

    private void scheduleTimeout() {
        // Before onCreate there is no handler, so no timeout is posted, even though startScan has
        // already set discoveryStartTime.
        if (timeoutHandler == null) {
            return;
        }
        long delay = getTimeoutDelay();
        // A configured delay of 0 turns the timeout off.
        if (delay == 0) {
            return;
        }
        // Runnables posted to a Handler carry what 0, so this drops an earlier pending timeout; a
        // repeated scan restarts the countdown instead of stacking reports.
        timeoutHandler.removeMessages(0);
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs only if no connect cancelled it within the delay. It passes -1 where
                // connect passes the elapsed time.
                StatisticsUtils.reportScene("timeout", -1L);
                TraceUtils.trace2(TAG,"timeout ");
            }
        }, delay);
    }

    @Override
    public void stopScan() {
        if (bleManager != null) {
            // The pending timeout stays posted, so stopping a scan without connecting can still
            // produce a "timeout" report.
            bleManager.stopScan(true);
        }
    }

    @Override
    public boolean isScanning() {
        if (bleManager != null) {
            return bleManager.isScanning();
        }
        return false;
    }

    private long getTimeoutDelay() {
        // Reads the KEY_SCAN_ANALYSE_DELAY switch in the "general" group, with "30000" given as
        // the default string, and converts it to a long. postDelayed treats it as milliseconds, so
        // 30000 is 30 s. It is re-read on every scan and connect.
        return ConvertVoUtil.toLong(SwitchConfigUtils.setStringSwitch("general", Constants.Config.KEY_SCAN_ANALYSE_DELAY, "30000"));
    }

    @Override
    public void setPendingTag(String address) {
        if (bleManager != null) {
            bleManager.setPendingTag(address);
        }
        // The address is stored even when there is no manager.
        this.address = address;
    }

    @Override
    public BleResult connect(String address, int timeout) {
        if (bleManager != null) {
            // Only the first connect after a successful scan reports. Example: a scan started at
            // 1000 and a connect at 5200 report a hit of 4200 ms and zero the start time, so a
            // second connect reports nothing. With a delay of 0 nothing is reported and the start
            // time is kept.
            if (discoveryStartTime != 0 && timeoutHandler != null) {
                long delay = getTimeoutDelay();
                if (delay != 0) {
                    timeoutHandler.removeMessages(0);
                    StatisticsUtils.reportScene("hit", System.currentTimeMillis() - discoveryStartTime);
                    TraceUtils.trace2(TAG, StringConcatUtils.concat("connectBluetoothDevice  address=", address));
                    discoveryStartTime = 0;
                }
            }

            // The connect is forwarded whether or not the timing branch ran.
            return bleManager.connect(address, timeout);

        } else {
            return new BleResult(false, true, ErrorConstants.ERROR_10000);
        }
    }

    @Override
    public BleResult disconnectAndClose(String address) {
        if (bleManager != null) {

            return bleManager.disconnectAndClose(address);
        } else {
            return new BleResult(false, true, ErrorConstants.ERROR_10000);
        }

    }

    @Override
    public BleResult getGattCharacteristics(String address, String serviceId) {
        if (bleManager != null) {

            return bleManager.getGattCharacteristics(address, serviceId);
        } else {
            return new BleResult(false, true, ErrorConstants.ERROR_10000);
        }
    }

    @Override
    public BleResult writeData(String address, String serviceId, String characteristicId, Object value, BleCallback callback) {
        if (bleManager != null) {
            return bleManager.writeData(address, serviceId, characteristicId, value, callback);
        } else {
            return new BleResult(false, true, ErrorConstants.ERROR_10000);
        }
    }

    @Override
    public BleResult writeValue(String address, String serviceId, String characteristicId, Object value) {
        if (bleManager != null) {
            return bleManager.writeValue(address, serviceId, characteristicId, value);
        } else {
            return new BleResult(false, true, ErrorConstants.ERROR_10000);
        }
    }

    @Override
    public BleResult requestMtu(String address, int mtu, MtuCallback callback) {
        if (bleManager != null) {

            return bleManager.requestMtu(address, mtu, callback);
        } else {
            return new BleResult(false, true, ErrorConstants.ERROR_10000);
        }
    }

    @Override
    public BleResult readData(String address, String serviceId, String characteristicId) {
        if (bleManager != null) {

            return bleManager.readData(address, serviceId, characteristicId);
        } else {
            return new BleResult(false, true, ErrorConstants.ERROR_10000);
        }
    }

    @Override
    public BleResult getGattServices(String address) {
        if (bleManager != null) {

            return bleManager.getGattServices(address);
        } else {
            return new BleResult(false, true, ErrorConstants.ERROR_10000);
        }
    }

    @Override
    public List<BleDevice> getScannedDevices() {
        if (bleManager != null) {

            return bleManager.getScannedDevices();
        }
        // Returns null, not an empty list, when no manager exists; getConnectedDevices does the
        // same.
        return null;
    }

    @Override
    public List<BleDevice> getConnectedDevices() {
        if (bleManager != null) {

            return bleManager.getConnectedDevices();
        }
        return null;
    }

    @Override
    public void setListener(BleEventListener listener) {
        if (bleManager != null) {

            // A listener set while there is no manager is dropped, not kept for later.
            bleManager.setListener(listener);
        }
    }

    @Override
    public BleResult readRssi(String deviceId, RssiCallback callback) {
        if (bleManager != null) {

            return bleManager.readRssi(deviceId, callback);
        } else {
            return new BleResult(false, true, ErrorConstants.ERROR_10000);
        }
    }

    @Override
    public BleResult setNotify(String deviceId, String serviceId, String characteristicId, String descriptorId, boolean enable) {
        if (bleManager != null) {
            return bleManager.setNotify(deviceId, serviceId, characteristicId, descriptorId, enable);
        }
        return new BleResult(false, true, ErrorConstants.ERROR_10000);
    }

    @Override
    public void reset() {
        if (bleManager != null) {
            // Resets the manager as onDestroy does; neither cancels a pending timeout.
            bleManager.reset();
        }
    }

    @Override
    public boolean isBeaconReady(String deviceId, String serviceId, String characteristicId) {
        if (bleManager != null) {

            return bleManager.isBeaconReady(deviceId, serviceId, characteristicId);
        }
        return false;
    }
}
