/*
 * Runs one shared classic Bluetooth discovery for any number of BluetoothScanListener callers.
 * startFind starts discovery if none is running and registers the listener. BluetoothReceiver
 * reports each device once, keyed by address, and signals when discovery finishes. stopScan
 * removes a listener and tears the scan down once none is left. The listener list, the found
 * devices and the finished flag are touched only from main-thread handler posts and from the
 * receiver, which also runs on the main thread, so plain collections are used.
 */
package com.alibaba.doraemon.impl.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.bluetooth.BluetoothScanListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassicBluetoothScanner {
	
	private static final String TAG = "ClassicBluetoothScanner";
	private BroadcastReceiver mReceiver;
	private Handler mHandler ;
	private BluetoothAdapter mAdapter;
	private List<BluetoothScanListener> mListeners = new ArrayList<BluetoothScanListener>();
	/**
	 * Keyed by address, so a device that appears in several broadcasts is reported once.
	 */
	private Map<String, BluetoothDevice> mFoundBluetoothDevices = new HashMap<String, BluetoothDevice>();
	/**
	 * True after discovery finishes; lets late listeners still receive onDeviceFindFinsh.
	 */
	private boolean mIsFindFinsh = false;

	public ClassicBluetoothScanner() {
		try {
			mAdapter = BluetoothAdapter.getDefaultAdapter();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mHandler = new Handler(Looper.getMainLooper());
	}
	
	/**
	 * Replays the devices already found and, if discovery has finished, the finish callback, then
	 * adds the listener; a listener already present is ignored. Because stop clears the map when
	 * discovery finishes, a listener added after that gets only the finish callback.
	 */
	private void addBluetoothScanListener(final BluetoothScanListener listener) {
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if (mListeners.contains(listener)) {
					return;
				}
				// replay what was already found to the new listener
				for (BluetoothDevice each : mFoundBluetoothDevices.values()) {
					listener.onDeviceFound(each);
				}
				if (mIsFindFinsh) {
					listener.onDeviceFindFinsh();
				}
				mListeners.add(listener);
			}
		});
	}
	
	/**
	 * Resets the scan state and unregisters the receiver; listeners are kept.
	 */
	private void stop() {
		mIsFindFinsh = false;
		mFoundBluetoothDevices.clear();
		if (mAdapter != null) {
			mAdapter.cancelDiscovery();
		} 
		if (mReceiver != null) {
			Doraemon.getContext().unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}
	
	public void startFind(final BluetoothScanListener listener) {
		if (mAdapter == null) {
			return;
		}
		// This post runs before the one that adds the listener; if discovery is already running,
		// the listener just joins it and gets the devices found so far.
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if (mAdapter.isDiscovering()) {
					Log.d(TAG, "bluetooth scaning ");
					return;
				}
				Log.d(TAG, "bluetooth start scan");
				mIsFindFinsh = false;
				mAdapter.startDiscovery();
				mFoundBluetoothDevices.clear();
				if (mReceiver == null) {
					IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
					filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
					mReceiver = new BluetoothReceiver();
					Doraemon.getContext().registerReceiver(mReceiver, filter);
				}
			}
		});
		addBluetoothScanListener(listener);
	}
	
	
	public void stopScan(final BluetoothScanListener listener) {
		if (mAdapter == null) {
			return;
		}
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				mListeners.remove(listener);
				// Removing the last listener cancels discovery and clears the found devices.
				if (mListeners.size() == 0) {
					stop();
				}
			}
		});
	}
	
	public class BluetoothReceiver extends BroadcastReceiver {
		@Override
		@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				Log.d(TAG, "device found " + this);
				if (device != null) {
					String address = device.getAddress();
					if (mFoundBluetoothDevices.containsKey(address)) {
						Log.d(TAG, "device found same device" + this);
						return;
					} else {
						mFoundBluetoothDevices.put(address, device);
					}
					for (BluetoothScanListener each : mListeners) {
						if (each != null) {
							each.onDeviceFound(device);
						}
					}
					Log.d(TAG, "device name" + device.getName() + "address " + address);
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				// stop clears the found devices and resets the flag, so the flag is set to true
				// only after it.
				stop();
				Log.d(TAG, "device found finsh");
				mIsFindFinsh  = true;
				for (BluetoothScanListener each : mListeners) {
					if (each != null) {
						each.onDeviceFindFinsh();
					}
				}
			}
		}
	}
}
