/*
 * Describes which BLE devices a scan should keep, by an optional address, name and service-UUID
 * string, and tests a BluetoothDevice against them. The nested Builder collects the three values
 * through chained setters. Its build method logs the builder's text form through TraceUtils, and
 * the constructor then copies the fields over. matches accepts a device as soon as one criterion
 * agrees, checking address, then name, then UUID, and uses containsUuid for the UUID lookup.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.compat.scanner.api;

import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.BluetoothUtils;
import com.alibaba.android.dingtalk.common.util.TraceUtils;
import com.alibaba.fastjson.JSON;

import unnamed.KeyBuilder;
import android.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * 扫描过滤规则
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class ScannerFilter {
	public static final String TAG = "ScannerFilter";

	public String deviceName;
	public String deviceAddress;
	public String uuid;

	public ScannerFilter(Builder builder) {
		deviceName = builder.deviceName;
		deviceAddress = builder.deviceAddress;
		uuid = builder.uuid;
	}

	public String getDeviceAddress() {
		return deviceAddress;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getUuid() {
		return uuid;
	}

	/**
	 * Returns false for a null array or a null or empty string before any conversion. Otherwise it
	 * converts the filter UUID string once with BluetoothUtils.toParcelUuid and scans the device's
	 * UUID array for an equal entry.
	 */
	public final boolean containsUuid(ParcelUuid[] uuids, String uuid) {
		if (uuids == null || TextUtils.isEmpty(uuid)) {
			return false;
		}
		ParcelUuid parcelUuid = BluetoothUtils.toParcelUuid(uuid);
		for (ParcelUuid deviceUuid : uuids) {
			if (deviceUuid.equals(parcelUuid)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Any single field matching is enough. A filter with no name set never matches on name.
	 */
	public boolean matches(BluetoothDevice device) {
		if (device == null) {
			return false;
		}
		// TextUtils.equals treats two nulls as equal, so a filter with no address set matches at
		// this step only a device whose getAddress() is also null.
		if (TextUtils.equals(deviceAddress, device.getAddress())) {
			return true;
		}
		if (deviceName != null && TextUtils.equals(deviceName, device.getName())) {
			return true;
		}
		if (containsUuid(device.getUuids(), uuid)) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

	/**
	 * 作为 ScannerFilter 的 Builder
	 */
	public static class Builder {
		public static final String TAG = "Bluetooth#ScannerFilter.Builder";

		public String deviceName;
		public String deviceAddress;
		public String uuid;

		public ScannerFilter build() {
			TraceUtils.trace2(TAG, toString());
			return new ScannerFilter(this);
		}

		public Builder setDeviceAddress(String deviceAddress) {
			this.deviceAddress = deviceAddress;
			return this;
		}

		public Builder setDeviceName(String deviceName) {
			this.deviceName = deviceName;
			return this;
		}

		public Builder setUuid(String uuid) {
			this.uuid = uuid;
			return this;
		}

		@NonNull
		@Override
		public String toString() {
			return KeyBuilder.build(new StringBuilder("[deviceName=").append(deviceName).append(", deviceAddress=")
					.append(deviceAddress).append(", mUuid="), uuid, "]");
		}
	}
}
