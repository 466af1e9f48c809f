/*
 * Advertises a beacon payload over BLE as manufacturer-specific data and reports the outcome to an
 * AdvertisingCallback. The constructor caches the default adapter's advertiser, and whether it
 * exists decides support. broadcast() stops any earlier advertisement through that cached
 * advertiser, builds fresh settings and data, then starts advertising. stopBroadcast() stops it
 * with the last callback built.
 */
package com.alibaba.doraemon.impl.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.bluetooth.advertise.AdvertisingBeacon;
import com.alibaba.doraemon.impl.bluetooth.advertise.AdvertisingCallback;

import java.util.UUID;

public class BleServerBroadcast {

    private BluetoothLeAdvertiser mBluetoothLeAdvertiser;

    private static final String TAG = "BleServerBroadcast";

    private AdvertiseCallback mAdvertiseCallback;

    public BleServerBroadcast() {
        // Any exception while getting the adapter or advertiser leaves mBluetoothLeAdvertiser
        // null, which broadcast() reports as notSupport.
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                mBluetoothLeAdvertiser = adapter.getBluetoothLeAdvertiser();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void broadcast(String uuid, AdvertisingBeacon beacon, final AdvertisingCallback advertisingCallback) {
        if (mBluetoothLeAdvertiser == null) {
            if (advertisingCallback != null) {
                advertisingCallback.notSupport();
            }
            return;
        }

        // Stopping the earlier advertisement makes a repeated call replace it instead of adding a
        // second one.
        if (mAdvertiseCallback != null) {
            mBluetoothLeAdvertiser.stopAdvertising(mAdvertiseCallback);
            mAdvertiseCallback = null;
        }

        // The callback is built on each call, so it reports to the advertisingCallback given
        // on the latest call.
        if (mAdvertiseCallback == null) {
            mAdvertiseCallback = new AdvertiseCallback() {
                @Override
                public void onStartFailure(int errorCode) {
                    Log.e(TAG, "Advertisement start failed with code: " + errorCode);
                    if (advertisingCallback != null) {
                        advertisingCallback.onFailed(errorCode);
                    }
                }

                @Override
                public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                    Log.i(TAG, "Advertisement start succeeded.");
                    if (advertisingCallback != null) {
                        advertisingCallback.onSuccess();
                    }
                }
            };
        }

        // Low-latency, non-connectable advertising at medium transmit power; timeout 0 means no
        // time limit in the Android API.
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setConnectable(false)
                .setTimeout(0)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM)
                .build();

        // The manufacturer id comes from the service uuid via BleBluetoothScanner; UUID.fromString
        // throws IllegalArgumentException for a malformed uuid string.
        int manufacturerSpecificDataId = BleBluetoothScanner
                .getServiceIdentifierFromParcelUuid(UUID.fromString(uuid));

        // Leaving out the device name and TX power leaves the advertising payload to the beacon
        // bytes alone.
        AdvertiseData data = new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .setIncludeTxPowerLevel(false)
                .addManufacturerData(manufacturerSpecificDataId, beacon.toBytes())
                .build();

        BluetoothManager bluetoothManager = (BluetoothManager)Doraemon.getContext()
                .getSystemService(Context.BLUETOOTH_SERVICE);

        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

        // Advertising starts on the advertiser of the adapter from BluetoothManager; if that
        // adapter or advertiser is null, nothing starts and no callback fires.
        BluetoothLeAdvertiser advertiser = bluetoothAdapter == null ? null : bluetoothAdapter
                .getBluetoothLeAdvertiser();

        if (advertiser != null) {
            advertiser.startAdvertising(settings, data, mAdvertiseCallback);
        }
    }

    public void stopBroadcast() {
        if (mBluetoothLeAdvertiser == null) {
            return;
        }
        // mAdvertiseCallback stays set after stopping, so a later broadcast() calls
        // stopAdvertising on it again before starting.
        if (mAdvertiseCallback != null) {
            mBluetoothLeAdvertiser.stopAdvertising(mAdvertiseCallback);
        }
    }

    public boolean supportAdvertise() {
        return mBluetoothLeAdvertiser != null;
    }
}
