/*
 * Bonds (pairs) with a Bluetooth device and reports the outcome to an IntListener as
 * RESULT_SUCCESS, RESULT_TIMEOUT or RESULT_FAILURE. createBond clears any old bond, registers a
 * BondStateReceiver for bond-state and pairing-request broadcasts, starts bonding and posts a
 * timeout on a main-thread handler. The receiver's report, the timeout and an immediate start
 * failure all go through one wrapper listener. That wrapper unregisters the receiver, drops
 * pending handler messages, forwards the code and cancels bonding on anything but success. Each
 * instance holds at most one registered receiver, because registering first unregisters the
 * previous one.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.bound;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.IntListener;
import unnamed.BooleanConcatUtils;

public class BluetoothBond {

    public static final String TAG = "Bluetooth#BluetoothBond";

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_TIMEOUT = 1;
    public static final int RESULT_FAILURE = 2;

    public Context context;
    /**
     * Bound to the main looper, so the bond timeout runs on the main thread.
     */
    public Handler handler;
    public BroadcastReceiver receiver;

    /**
     * Guards unregisterReceiver so that Context.unregisterReceiver is only called for a receiver
     * that this instance registered.
     */
    public volatile boolean receiverRegistered;

    public BluetoothBond(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * With a null context nothing is registered, so the listener can only hear of a result through
     * the timeout or a start failure.
     */
    public final void registerReceiver(byte[] pin, IntListener listener) {
        if (context == null) {
            return;
        }
        unregisterReceiver();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        receiver = createReceiver(pin, listener);
        context.registerReceiver(receiver, filter);
        receiverRegistered = true;
    }

    public final BroadcastReceiver createReceiver(byte[] pin, IntListener listener) {
        return new BondStateReceiver(this,listener, pin);
    }

    public final void unregisterReceiver() {
        if (!receiverRegistered) {
            return;
        }
        context.unregisterReceiver(receiver);
        receiverRegistered = false;
    }

    /**
     * NONE maps to failure and BONDED to success; BONDING reports nothing and waits for the next
     * broadcast, and any other state value is ignored.
     */
    public final void checkBondState(BluetoothDevice device, IntListener listener) {
        switch (device.getBondState()) {
            case BluetoothDevice.BOND_NONE: {
                TraceUtils.trace2(TAG, "device none");
                listener.onIntValue(RESULT_FAILURE);
            }
            break;
            case BluetoothDevice.BOND_BONDING: {
                TraceUtils.trace2(TAG, "device bonding");
            }
            break;
            case BluetoothDevice.BOND_BONDED: {
                TraceUtils.trace2(TAG, "device boned");
                listener.onIntValue(RESULT_SUCCESS);
            }
            break;
        }
    }

    /**
     * A null device or listener returns with no callback at all; an already bonded device reports
     * success at once without registering anything. timeout is in milliseconds, as given to
     * postDelayed.
     */
    public void createBond(final BluetoothDevice device, byte[] pin, final int timeout, final IntListener listener) {
        if (device == null || listener == null) {
            return;
        }
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            listener.onIntValue(RESULT_SUCCESS);
            return;
        }
        // Any existing bond is removed first so pairing starts afresh; the result is not checked.
        BondUtils.removeBond(device);
        final IntListener wrapper = new IntListener() {
            @Override
            public void onIntValue(int intValue) {
                unregisterReceiver();
                handler.removeMessages(0);
                listener.onIntValue(intValue);
                if (intValue != RESULT_SUCCESS) {
                    BondUtils.cancelBond(device);
                }
            }
        };
        // The receiver is registered before bonding starts so broadcasts sent during the start are
        // not missed.
        registerReceiver(pin, wrapper);
        boolean ret = BondUtils.createBond(device);
        TraceUtils.trace2(TAG, BooleanConcatUtils.concat("createBond:", ret));
        if (!ret) {
            // On a failed start the wrapper still runs, so the receiver is unregistered and
            // cancelBond is tried.
            wrapper.onIntValue(RESULT_FAILURE);
            return;
        }
        // Clears a timeout left by an earlier createBond on this instance, because the handler is
        // shared.
        handler.removeMessages(0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TraceUtils.trace2(TAG, "bond timeout");
                wrapper.onIntValue(RESULT_TIMEOUT);
            }
        }, timeout);
    }

    /**
     * Reports synchronously from the reflective removeBond result rather than waiting for a
     * bond-state broadcast; a device already at NONE counts as success.
     */
    public void removeBond(BluetoothDevice device, IntListener listener) {
        if (device == null || listener == null) {
            return;
        }
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            listener.onIntValue(RESULT_SUCCESS);
            return;
        }
        boolean ret = BondUtils.removeBond(device);
        listener.onIntValue(ret ? RESULT_SUCCESS : RESULT_FAILURE);
    }

    public static void unregisterBond(BluetoothBond bond) {
        bond.unregisterReceiver();
    }

    public static Handler getHandler(BluetoothBond bond) {
        return bond.handler;
    }

    /**
     * Returns a new list, which is empty when the adapter gives null or an empty set.
     */
    public List<BluetoothDevice> getBondedDevices2() {
        Set<BluetoothDevice> bondedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        return bondedDevices == null || bondedDevices.isEmpty() ? new ArrayList<BluetoothDevice>() : new ArrayList<>(bondedDevices);
    }

    public static void checkBond(BluetoothBond bond, BluetoothDevice device, IntListener listener) {
        bond.checkBondState(device, listener);
    }

}
