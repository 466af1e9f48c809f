/*
 * Advertises this device as a beacon through the AltBeacon library's BeaconTransmitter. The
 * constructor builds the transmitter with a fixed layout; if that throws, the transmitter stays
 * null and both broadcast and stopBroadcast do nothing.
 */
package com.alibaba.doraemon.impl.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.BeaconTransmitter;

public class IBeaconBroadcast {
	
	private static final String TAG = "IBeaconBroadcast";
	private BeaconTransmitter beaconTransmitter;
	
	public IBeaconBroadcast() {
		try {
			BeaconParser beaconParser = new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24");
			beaconTransmitter = new BeaconTransmitter(Doraemon.getContext(), beaconParser);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a beacon from the UUID and the two numbers as identifiers, with the given transmit
	 * power.
	 */
	@TargetApi(21)
	public void broadcast(String uuid, int major, int minutes, int txPowner) {
		Beacon beacon = new Beacon.Builder()
				.setId1(uuid)
				.setId2(Integer.toString(major))
				.setId3(Integer.toString(minutes))
				.setManufacturer(0x004C) // Apple
				.setTxPower(txPowner)
				.build();
		broadcast(beacon);
	}
	
	public void stopBroadcast() {
		if (beaconTransmitter != null) {
			beaconTransmitter.stopAdvertising();
		}
	}
	
	/**
	 * Stops whatever is being advertised first, so only the latest beacon is sent; start success
	 * or failure is only logged, not reported to the caller.
	 */
	public void broadcast(Beacon beacon) {
		if (beaconTransmitter != null) {
			beaconTransmitter.stopAdvertising();
			beaconTransmitter.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED);
			
			beaconTransmitter.startAdvertising(beacon, new AdvertiseCallback() {
			    @Override
			    public void onStartFailure(int errorCode) {
			        Log.e(TAG, "Advertisement start failed with code: "+errorCode);
			    }

			    @Override
			    public void onStartSuccess(AdvertiseSettings settingsInEffect) {
			        Log.i(TAG, "Advertisement start succeeded.");
			    }
			});
		}
	}
}
