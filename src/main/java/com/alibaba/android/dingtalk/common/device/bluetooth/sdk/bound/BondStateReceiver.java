/*
 * Handles the bond-state and pairing-request broadcasts that BluetoothBond registers it for. A
 * pairing request of variant 0 gets the stored PIN set on the device. A bond-state change is
 * handed to BluetoothBond.checkBondState, which sends success or failure to the listener.
 * Broadcasts with another action, no device extra or no listener are ignored.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.bound;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.common.util.TraceUtils;

import unnamed.IntListener;
import unnamed.StringConcatUtils;

public class BondStateReceiver extends BroadcastReceiver {

    private final BluetoothBond bond;
    private final IntListener listener;
    private final byte[] pin;

    public BondStateReceiver(BluetoothBond bond, IntListener listener, byte[] pin) {
        this.bond = bond;
        this.listener = listener;
        this.pin = pin;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (!BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action) && !BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
            return;
        }
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        TraceUtils.trace2(BluetoothBond.TAG, StringConcatUtils.concat("onReceive:", action));
        switch (action) {
            case BluetoothDevice.ACTION_PAIRING_REQUEST: {
                if (pin != null) {
                    // Only variant 0 gets the PIN; other variants, and the ERROR default used when
                    // the extra is missing, are left to the system.
                    int type = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.ERROR);
                    if (type == 0) {
                        BondUtils.setPin(device, pin);
                    }
                }
            }
            break;
            case BluetoothDevice.ACTION_BOND_STATE_CHANGED: {
                // checkBondState reads the device's current bond state, not the new-state extra
                // carried by the broadcast.
                bond.checkBondState(device, listener);
            }
            break;
        }
    }

}
