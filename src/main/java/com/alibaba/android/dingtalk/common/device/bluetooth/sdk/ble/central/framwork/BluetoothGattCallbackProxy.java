/*
 * Fans each BluetoothGattCallback event out to a list of registered callbacks, so one GATT
 * connection can serve several listeners. Each listener runs inside its own try/catch, and a
 * failure is logged with its stack trace through TraceUtils, so one throwing listener does not
 * stop the rest. Characteristic changes reach every plain callback but only the first
 * CharacteristicListener in the list. onConnectionUpdated is hidden in the platform class, so
 * dispatchConnectionUpdated calls it reflectively on each callback through a Method that is looked
 * up once and cached.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.framwork;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Build;
import android.util.Log;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.api.CharacteristicListener;
import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluetoothGattCallbackProxy extends BluetoothGattCallback {
	public final String TAG = "Bluetooth#BluetoothGattCallback";
	/**
	 * Registration order is dispatch order. CopyOnWriteArrayList lets addCallback or
	 * clearCallbacks run while a dispatch loop walks its own snapshot, so a callback added
	 * mid-dispatch first hears the next event.
	 */
	public List<BluetoothGattCallback> callbacks = new CopyOnWriteArrayList<>();
	/**
	 * Set on first use by invokeConnectionUpdated, then reused for every callback and every later
	 * update.
	 */
	public Method connectionUpdatedMethod;

	public BluetoothGattCallbackProxy() {
	}

	public void addCallback(BluetoothGattCallback callback) {
		// Null callbacks are ignored, and so are callbacks already present (compared by equals),
		// so each listener is called once per event.
		if (null != callback && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	public void dispatchConnectionUpdated(BluetoothGatt gatt, int interval, int latency,
			int timeout, int status) {
		// Each callback gets its own reflective call, in registration order.
		for (BluetoothGattCallback c : callbacks) {
			try {
				invokeConnectionUpdated(c, gatt, interval, latency, timeout, status);
			} catch (Throwable e) {
				TraceUtils.trace2(TAG, "onConnectionUpdated ", Log.getStackTraceString(e));
			}
		}
	}

	/**
	 * onConnectionUpdated is hidden in BluetoothGattCallback, so it is called through reflection.
	 */
	public final void invokeConnectionUpdated(BluetoothGattCallback callback, BluetoothGatt gatt,
			int interval, int latency, int timeout, int status) {
		try {
			// The lookup matches the hidden method by its exact parameter list, a BluetoothGatt
			// followed by four ints. setAccessible lets the call go through even though the method
			// is hidden.
			if (connectionUpdatedMethod == null) {
				connectionUpdatedMethod = BluetoothGattCallback.class.getDeclaredMethod("onConnectionUpdated",
						BluetoothGatt.class, int.class, int.class, int.class, int.class);
				connectionUpdatedMethod.setAccessible(true);
			}
			// Every failure here, including the method being absent on the running platform, is
			// logged here. The catch in dispatchConnectionUpdated therefore never sees it.
			connectionUpdatedMethod.invoke(callback, gatt, interval, latency, timeout, status);
		} catch (Throwable e) {
			TraceUtils.trace2(TAG, "onConnectionUpdated ", Log.getStackTraceString(e));
		}
	}

	/**
	 * After this, events reach no one until callbacks are added again.
	 */
	public void clearCallbacks() {
		callbacks.clear();
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		// only the first CharacteristicListener receives the change
		boolean hasCallback = false;
		// Example: with callbacks [A, L1, B, L2], where L1 and L2 are CharacteristicListeners and
		// A and B are not, A, L1 and B are called and L2 is skipped. hasCallback is set before the
		// call, so L2 stays skipped even when L1 throws.
		for (BluetoothGattCallback c : callbacks) {
			if (!(c instanceof CharacteristicListener)) {
				try {
					c.onCharacteristicChanged(gatt, characteristic);
				} catch (Throwable e) {
					TraceUtils.trace2(TAG, "onCharacteristicChanged", Log.getStackTraceString(e));
				}
			} else {
				if (!hasCallback) {
					hasCallback = true;
					try {
						c.onCharacteristicChanged(gatt, characteristic);
					} catch (Throwable e) {
						TraceUtils.trace2(TAG, "onCharacteristicChanged", Log.getStackTraceString(e));
					}
				}
			}
		}
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
			int status) {
		// The remaining forwards share one pattern: every callback is called in registration
		// order, each in its own try/catch, and any failure is logged and dropped.
		for (BluetoothGattCallback c : callbacks) {
			try {
				c.onCharacteristicRead(gatt, characteristic, status);
			} catch (Throwable e) {
				TraceUtils.trace2(TAG, "onCharacteristicRead", Log.getStackTraceString(e));
			}
		}
	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
			int status) {
		for (BluetoothGattCallback c : callbacks) {
			try {
				c.onCharacteristicWrite(gatt, characteristic, status);
			} catch (Throwable e) {
				TraceUtils.trace2(TAG, "onCharacteristicWrite", Log.getStackTraceString(e));
			}
		}
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		// If a GattRequest is among the callbacks, its disconnect handling closes the gatt, so
		// callbacks after it receive this event for a gatt that is already closed.
		for (BluetoothGattCallback c : callbacks) {
			try {
				c.onConnectionStateChange(gatt, status, newState);
			} catch (Throwable e) {
				TraceUtils.trace2(TAG, "onConnectionStateChange", Log.getStackTraceString(e));
			}
		}
	}

	@Override
	public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		for (BluetoothGattCallback c : callbacks) {
			try {
				c.onDescriptorRead(gatt, descriptor, status);
			} catch (Throwable e) {
				TraceUtils.trace2(TAG, "onDescriptorRead", Log.getStackTraceString(e));
			}
		}
	}

	@Override
	public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		for (BluetoothGattCallback c : callbacks) {
			try {
				c.onDescriptorWrite(gatt, descriptor, status);
			} catch (Throwable e) {
				TraceUtils.trace2(TAG, "onDescriptorWrite", Log.getStackTraceString(e));
			}
		}
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
		// The RequiresApi levels on this forward and the PHY forwards match the platform levels
		// that introduced those callbacks.
		for (BluetoothGattCallback c : callbacks) {
			try {
				c.onMtuChanged(gatt, mtu, status);
			} catch (Throwable e) {
				TraceUtils.trace2(TAG, "onMtuChanged", Log.getStackTraceString(e));
			}
		}
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.O)
	public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
		for (BluetoothGattCallback c : callbacks) {
			try {
				c.onPhyRead(gatt, txPhy, rxPhy, status);
			} catch (Throwable e) {
				TraceUtils.trace2(TAG, "onPhyRead", Log.getStackTraceString(e));
			}
		}
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.O)
	public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
		for (BluetoothGattCallback c : callbacks) {
			try {
				c.onPhyUpdate(gatt, txPhy, rxPhy, status);
			} catch (Throwable e) {
				TraceUtils.trace2(TAG, "onPhyUpdate", Log.getStackTraceString(e));
			}
		}
	}

	@Override
	public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
		for (BluetoothGattCallback c : callbacks) {
			try {
				c.onReadRemoteRssi(gatt, rssi, status);
			} catch (Throwable e) {
				TraceUtils.trace2(TAG, "onReadRemoteRssi", Log.getStackTraceString(e));
			}
		}
	}

	@Override
	public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
		for (BluetoothGattCallback c : callbacks) {
			try {
				c.onReliableWriteCompleted(gatt, status);
			} catch (Throwable e) {
				TraceUtils.trace2(TAG, "onReliableWriteCompleted", Log.getStackTraceString(e));
			}
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		// As in the other forwards, a listener that throws here does not stop later listeners from
		// learning that service discovery finished.
		for (BluetoothGattCallback c : callbacks) {
			try {
				c.onServicesDiscovered(gatt, status);
			} catch (Throwable e) {
				TraceUtils.trace2(TAG, "onServicesDiscovered", Log.getStackTraceString(e));
			}
		}
	}
}
