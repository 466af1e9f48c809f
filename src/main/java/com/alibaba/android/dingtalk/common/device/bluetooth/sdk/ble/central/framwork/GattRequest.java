/*
 * Base for a GATT operation that is itself a BluetoothGattCallback and reports a result of type T.
 * The result goes to one primary ResultCallback and then to any number of added callbacks.
 * notifyResult sends an Exception to onFailed and anything else, cast to T, to onSuccess. A
 * disconnect state change disconnects and closes the gatt, then fails the request with a
 * SystemException that carries the status. Subclasses supply the tag and the connect step. The
 * timeout defaults to 10000 and is only stored and read back here.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.framwork;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.exception.SystemException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BluetoothGattConnection;
import unnamed.ResultCallback;
import unnamed.StringConcat;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public abstract class GattRequest<T> extends BluetoothGattCallback {
	public ResultCallback<T> callback;
	public final List<ResultCallback<T>> callbacks = new CopyOnWriteArrayList<>();
	public long timeout = 10000L;

	public abstract String getTag();

	public abstract void connect(Context context, BluetoothGattConnection connection);

	/**
	 * There is no null or duplicate check here: nulls are skipped when notifying, and a callback
	 * added twice is notified twice.
	 */
	public void addCallback(ResultCallback<T> callback) {
		callbacks.add(callback);
	}

	public ResultCallback<T> getCallback() {
		return callback;
	}

	public long getTimeout() {
		return timeout;
	}

	/**
	 * 当BluetoothGattCallback的onConnectionUpdated回调时通知GattRequest
	 */
	public void onConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout,
			int status) {
	}

	/**
	 * A null result is not an Exception, so it reaches onSuccess as null. The primary callback
	 * always hears before the added ones.
	 */
	public void notifyResult(Object result) {
		if (null != callback) {
			if (result instanceof Exception) {
				callback.onFailed((Exception) result);
			} else {
				callback.onSuccess((T) result);
			}
		}
		if (!callbacks.isEmpty()) {
			for (ResultCallback<T> cb : callbacks) {
				if (null != cb) {
					if (result instanceof Exception) {
						cb.onFailed((Exception) result);
					} else {
						cb.onSuccess((T) result);
					}
				}
			}
		}
	}

	public void setCallback(ResultCallback<T> callback) {
		this.callback = callback;
	}

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		switch (newState) {
			case BluetoothProfile.STATE_CONNECTED:
				break;
			case BluetoothProfile.STATE_DISCONNECTED:
				// Disconnect and close run before notifyResult, so callbacks see the failure only
				// after the gatt is released. Other states, connected included, change nothing
				// here.
				gatt.disconnect();
				gatt.close();
				notifyResult(new SystemException(StringConcat.concat("device disconnect#status=", status)));
				break;
			default:
				break;
		}
	}
}
