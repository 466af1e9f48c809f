/*
 * Drives classic Bluetooth pairing. createBond starts a bond for one device and stores its
 * callback, PIN and address. Once register has subscribed this receiver to bond-state and
 * pairing-request broadcasts, onReceive supplies the PIN and reports the final bond state. A
 * delayed task on the handler reports a timeout if no final state arrived in time. onAttach must
 * run first, because it sets the context that register uses and creates the handler; the class
 * also lists bonded devices and removes an existing bond on request.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.ContextLifecycleHandler;
import unnamed.FormatUtils;
import android.annotation.NonNull;
import unnamed.ResponseCallback;
import unnamed.StringConcatUtils;

/**
 * 蓝牙配对状态接收器
 */
public class BluetoothBondReceiver extends BroadcastReceiver implements ContextLifecycleHandler {

    public static final String TAG = "Bluetooth#BluetoothBondReceiver";

    public Context context;
    /**
     * Volatile flag that keeps unregister from calling unregisterReceiver when register has not
     * run or the receiver was already removed.
     */
    public volatile boolean registered;
    public ResponseCallback callback;
    public byte[] pin;
    public BondHandler handler;
    /**
     * Address of the device passed to the latest createBond; bond-state broadcasts for other
     * addresses are ignored, while a null value lets any device through.
     */
    private String bondAddress;

    @Override public void onAttach(@NonNull Context context) {
        this.context = context;
        // Looper.myLooper() is null on a thread without a looper, so onAttach must run on a looper
        // thread; the bond timeout later runs on that looper.
        this.handler = new BondHandler(Looper.myLooper());
    }

    public List<BluetoothDeviceMirror> getBondedDeviceMirrors() {
        Set<BluetoothDevice> bondedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        // An empty list, never null, is returned when the adapter reports no bonded devices.
        if (bondedDevices == null || bondedDevices.isEmpty()) {
            return new ArrayList<>();
        }

        List<BluetoothDeviceMirror> mirrors = new ArrayList<>();
        for (BluetoothDevice device : bondedDevices) {
            mirrors.add(BluetoothDeviceMirror.createMirror(device));
        }
        return mirrors;
    }
    public void queryBondState(BluetoothDevice queryDevice,ResponseCallback queryCallBack) {
        if (queryDevice == null || queryCallBack == null) {
            return;
        }
        // A device with no bond counts as success at once; otherwise the existing bond is removed,
        // and the callback gets success or CANCEL_PAIR_FAILED according to removeBond's result.
        if(queryDevice.getBondState() == BluetoothDevice.BOND_NONE) {
            queryCallBack.onResponse(queryDevice.getAddress(), Response.success());
            return;
        }
        boolean result = BondUtils.removeBond(queryDevice);
        queryCallBack.onResponse(queryDevice.getAddress(), result ? Response.success() : Response.fromMessage(Response.CANCEL_PAIR_FAILED));
    }

    /**
     * Unregisters before dropping the context, because unregisterReceiver is called on that
     * context.
     */
    @Override public void onDestroy() {
        unregister();
        context = null;
    }

    @Override public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action) || BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
            final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            if (device == null) {
                return;
            }

            // Broadcasts that arrive with no pending createBond callback are dropped, pairing
            // requests included, so the PIN is applied only during a bond started here.
            if (callback == null) {
                return;
            }

            TraceUtils.trace2(TAG, StringConcatUtils.concat("onReceive", action));

            switch (action) {
                case BluetoothDevice.ACTION_PAIRING_REQUEST:
                    if (pin != null) {
                        applyPairingPin(intent, device, pin); //添加 pin code
                    }
                    break;

                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    // For example, with bondAddress set to the device from createBond, a state
                    // change from a second device does not end the pending bond.
                    if (bondAddress == null || bondAddress.equals(device.getAddress())) {
                        handleBondState(device, callback);
                    }
                    break;
            }
        }
    }

    /**
     * BOND_NONE reports BOND_FAILED and BOND_BONDED reports success. Both then clear the handler's
     * queue, which drops the pending timeout, and null the stored callback so later broadcasts are
     * ignored. BOND_BONDING is only logged while pairing is in progress.
     */
    public final void handleBondState(@NonNull BluetoothDevice device, @NonNull ResponseCallback callback) {
        int state = device.getBondState();

        switch (state) {
            case BluetoothDevice.BOND_NONE:
                TraceUtils.trace2(TAG, "device none");
                callback.onResponse(device.getAddress(), Response.fromMessage(Response.BOND_FAILED));
                handler.sendEmptyMessage(0);
                handler.removeCallbacksAndMessages(null);
                this.callback = null;
                break;
            case BluetoothDevice.BOND_BONDED:
                TraceUtils.trace2(TAG, "device boned");
                callback.onResponse(device.getAddress(), Response.success());
                handler.sendEmptyMessage(0);
                handler.removeCallbacksAndMessages(null);
                this.callback = null;
                break;

            case BluetoothDevice.BOND_BONDING:
                TraceUtils.trace2(TAG, "device bonding");
                break;
        }
    }

    /**
     * The PIN is set only when the pairing variant extra is PAIRING_VARIANT_PIN; a missing extra
     * defaults to ERROR, and other variants leave the request untouched.
     */
    public static void applyPairingPin(@NonNull Intent intent, @NonNull BluetoothDevice device, @NonNull byte[] pin) {
        int type = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.ERROR);
        if (type == BluetoothDevice.PAIRING_VARIANT_PIN) {
            BondUtils.setPin(device, pin); //applying pairing pin
        }
    }

    public void createBond(final BluetoothDevice device, byte[] pin, int timeout, ResponseCallback callback) {
        if (device == null || callback == null) {
            return;
        }

        // An already bonded device is reported as success without changing the stored callback,
        // PIN or address.
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            callback.onResponse(device.getAddress(), Response.success());
            return;
        }

        // These are stored before pairing starts so that onReceive can match broadcasts for this
        // bond to its address, PIN and callback.
        this.callback = callback;
        this.pin = pin;
        this.bondAddress = device.getAddress();
        boolean result = BondUtils.createBond(device);
        TraceUtils.trace2(TAG, FormatUtils.format("createBond:", result));
        // When pairing cannot start, the callback gets PAIR_FAILED at once and no timeout is
        // scheduled.
        if(!result) {
            callback.onResponse(device.getAddress(), Response.fromMessage(Response.PAIR_FAILED));
            return;
        }
        handler.sendEmptyMessage(0);

        // Timeout in milliseconds: if neither BOND_NONE nor BOND_BONDED has cleared the callback
        // by then, the bond is cancelled and OPERATION_TIMEOUT is reported; for example, a timeout
        // of 10000 allows ten seconds.
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                if (BluetoothBondReceiver.this.callback == null) { return;}
                TraceUtils.trace2(TAG, "bond timeout");
                BondUtils.cancelBond(device);
                BluetoothBondReceiver.this.callback.onResponse(device.getAddress(), Response.fromMessage(Response.OPERATION_TIMEOUT));
            }
        }, timeout);

    }

    public void register() {
        if (context == null) {
            return;
        }
        // Unregistering first means repeated register calls leave a single registration rather
        // than duplicates.
        unregister();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        context.registerReceiver(this, filter);
        registered = true;
    }

    public void unregister() {
        if (!registered) {
            return;
        }
        context.unregisterReceiver(this);
        registered = false;
    }

    public static class BondHandler extends Handler {

        public BondHandler(Looper looper) {
            super(looper);
        }
    }
}
