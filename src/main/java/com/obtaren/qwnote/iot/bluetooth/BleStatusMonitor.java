/*
 * Watches Bluetooth adapter state, bond state, location provider changes and the app returning to
 * the foreground, and drives a Scanner in response. startMonitor registers the app state listener
 * and a broadcast receiver for three actions; stopMonitor undoes both, so the two calls are paired
 * with the same context. When the adapter turns off, listeners hear STATE_OFF, scanning is
 * suspended and disconnectAll is called on IotManager; on the other triggers, scanning is
 * recovered only if the Scanner reports that a scan was requested.
 */
package com.obtaren.qwnote.iot.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.obtaren.qwnote.iot.IotManager;
import com.obtaren.qwnote.iot.callback.DingerCallback;
import com.obtaren.qwnote.iot.util.DingerTraceUtils;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

public class BleStatusMonitor {
    private static final String TAG = "BleStatusMonitor";

    /**
     * Listeners for adapter on/off, kept in a copy-on-write list so they can register or
     * unregister while a broadcast is being delivered; null and duplicates are rejected at
     * registration.
     */
    private List<DingerCallback<Integer>> mBluetoothStateListeners = new CopyOnWriteArrayList<>();
    private final Scanner mScanner;

    public BleStatusMonitor(Scanner scanner) {
        this.mScanner = scanner;
    }

    APPStateListener mAPPStateListener = new APPStateListener() {
        @Override
        public void onEnterBackground() {
            DingerTraceUtils.i(TAG, "[onEnterBackground]");
        }

        @Override
        public void onEnterForeground() {
            // A scan is resumed on return to the foreground only if one had been requested; going
            // to the background only logs.
            boolean scanRequested = mScanner.isScanRequested();
            DingerTraceUtils.i(TAG, "[onEnterForeground] scanRequested: " + scanRequested);
            if (scanRequested) {
                mScanner.recoverScan("onEnterForeground");
            }
        }
    };

    BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra reads as ERROR, which matches neither branch, so it is ignored,
                // as are intermediate states such as turning on or turning off.
                int state = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_OFF) {
                    DingerTraceUtils.i(TAG, "[ACTION_STATE_CHANGED] ble is off");
                    DingerTraceUtils.i(TAG, "notifyIotEvent: BleClose");

                    // Listeners are told before suspendScan and disconnectAll run.
                    for (DingerCallback<Integer> callback : mBluetoothStateListeners) {
                        callback.callback(BluetoothAdapter.STATE_OFF);
                    }
                    mScanner.suspendScan("ble_state_off");
                    IotManager.INSTANCE.disconnectAll("ble_state_off");

                } else if (state == BluetoothAdapter.STATE_ON) {
                    DingerTraceUtils.i(TAG, "[ACTION_STATE_CHANGED] ble is on");

                    for (DingerCallback<Integer> callback : mBluetoothStateListeners) {
                        callback.callback(BluetoothAdapter.STATE_ON);
                    }

                    // Turning the adapter back on only recovers a requested scan; no connection
                    // call is made here.
                    if (mScanner.isScanRequested()) {
                        mScanner.recoverScan("ble_state_on");
                    }
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                int bondState = intent.getIntExtra(
                        BluetoothDevice.EXTRA_BOND_STATE,
                        BluetoothDevice.BOND_NONE);

                // Only a change to BOND_NONE, which is also the default when the extra is missing,
                // triggers a recovery, and only when the intent carries a device.
                if (bondState == BluetoothDevice.BOND_NONE) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        DingerTraceUtils.i(TAG, "[ACTION_BOND_STATE_CHANGED] bondState: " + bondState + " device: " + device.getAddress());
                        DingerTraceUtils.i(TAG, "[ACTION_BOND_STATE_CHANGED] connect current: ");
                        if (mScanner.isScanRequested()) {
                            mScanner.recoverScan("onDeviceBondedCancel");
                        }
                    }
                }
            } else if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(action)) {
                // Location state is read from the Scanner rather than from the intent; location
                // being off only logs.
                if (!mScanner.isLocationEnable()) {
                    DingerTraceUtils.i(TAG, "[PROVIDERS_CHANGED_ACTION] location is closed");
                } else {
                    DingerTraceUtils.i(TAG, "[PROVIDERS_CHANGED_ACTION] connect current");
                    if (mScanner.isScanRequested()) {
                        mScanner.recoverScan("onLocationEnable");
                    }
                }
            }
        }
    };

    public void registerBluetoothStateListener(DingerCallback<Integer> callback) {
        if (callback != null && !mBluetoothStateListeners.contains(callback)) {
            mBluetoothStateListeners.add(callback);
        }
    }

    public void unregisterBluetoothStateListener(DingerCallback<Integer> callback) {
        if (callback != null) {
            mBluetoothStateListeners.remove(callback);
        }
    }

    public void startMonitor(Context context) {
        DingerTraceUtils.i(TAG, "[startMonitor]");
        ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE"))
                .registerAppStateListener(this.mAPPStateListener);
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        // With a null context the lifecycle listener is still registered but no broadcasts are
        // received.
        if (context != null) {
            context.registerReceiver(bluetoothStateReceiver, filter);
        }
    }

    public void stopMonitor(Context context) {
        DingerTraceUtils.i(TAG, "[stopMonitor]");
        ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE"))
                .unregisterAppStateListener(mAPPStateListener);
        if (context != null) {
            context.unregisterReceiver(bluetoothStateReceiver);
        }
    }


    /**
     * Implemented by the scan owner; each trigger in this class passes a fixed reason string such
     * as ble_state_off or onEnterForeground.
     */
    public interface Scanner {
        boolean isScanRequested();

        boolean recoverScan(String reason);

        void suspendScan(String reason);

        boolean isLocationEnable();
    }
}
