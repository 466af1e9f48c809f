/*
 * Drives the platform LE advertiser for one advertisement at a time. The adapter and advertiser
 * are fetched once in the constructor, and isAvailable gates every operation. The callback field
 * also serves as the advertising flag. start stops any current advertisement, builds a wrapper
 * that logs and forwards to the caller's callback, then starts advertising with it. stop cancels
 * with that same wrapper and clears the field.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.advertise;

import static android.os.Build.VERSION_CODES.LOLLIPOP;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;

import com.alibaba.android.dingtalk.common.util.TraceUtils;

import unnamed.BluetoothAdvertiser;

@TargetApi(LOLLIPOP)
public class BluetoothAdvertiserImpl implements BluetoothAdvertiser {
    public static final String TAG = "Bluetooth#BluetoothAdvertiserImpl";
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothLeAdvertiser advertiser;
    public AdvertiseCallback callback;

    public BluetoothAdvertiserImpl() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // This is fetched only once, so a null value stays null even if Bluetooth is switched on
        // later, and isAvailable stays false.
        advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
    }

    // 当且仅当bluetoothAdapter打开，advertiser对象不为空时可用
    public final boolean isAvailable() {
        return bluetoothAdapter.isEnabled() && advertiser != null;
    }


    @Override
    public void stop() {
        if (isAvailable() && callback != null) {
            advertiser.stopAdvertising(callback);
            callback = null;
        }
    }

    @Override
    public boolean isAdvertising() {
        // This becomes true as soon as start issues the request, before onStartSuccess, and stays
        // true after onStartFailure until stop is called.
        return isAvailable() && callback != null;
    }

    @Override
    public void start(AdvertiseSettings settings, AdvertiseData advertiseData, final AdvertiseCallback callback) {
        if (!isAvailable()) return;

        // stop clears this.callback, so the check below always builds a new wrapper bound to the
        // latest caller callback.
        stop();

        if (this.callback == null) {
            this.callback = new AdvertiseCallback() {
                @Override
                public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                    TraceUtils.trace2(TAG, "advertise success" + settingsInEffect.toString());
                    // The caller may pass a null callback; in that case the result is only logged.
                    if (callback == null) return;
                    callback.onStartSuccess(settingsInEffect);
                }

                @Override
                public void onStartFailure(int errorCode) {
                    TraceUtils.trace2(TAG, "advertise failure" + String.valueOf(errorCode));
                    if (callback == null) return;
                    callback.onStartFailure(errorCode);
                }
            };
        }
        // No scan response data is sent; only advertiseData goes out.
        advertiser.startAdvertising(settings, advertiseData, null, this.callback);
    }
}
