/*
 * Reduces the GATT connection-state callback to a boolean for subclasses. Only STATE_CONNECTED
 * gives true. Every other new state, including connecting and disconnecting, gives false, and the
 * status argument is ignored.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.framwork;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.os.Build;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public abstract class ConnectionListener extends BluetoothGattCallback {
	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		super.onConnectionStateChange(gatt, status, newState);
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			onConnectionChanged(true);
		} else {
			onConnectionChanged(false);
		}
	}

	public abstract void onConnectionChanged(boolean connect);
}
