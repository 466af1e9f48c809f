/*
 * Listens for ACL connect and disconnect broadcasts and passes each classic Bluetooth device's
 * address, with a connected flag, to the FlagHandler listener. onAttach supplies the context and
 * setListener supplies the listener. register does nothing until both are set, and unregister or
 * onDestroy removes the subscription.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.bt;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.android.dingtalk.common.util.TraceUtils;

import unnamed.ContextLifecycleHandler;
import unnamed.FlagHandler;
import android.annotation.NonNull;

public class BluetoothConnectionReceiver extends BroadcastReceiver implements ContextLifecycleHandler {

    public static final String TAG = "Bluetooth#BluetoothConnectionReceiver";

    public Context context;
    public FlagHandler listener;
    public volatile boolean registered;

    @Override public void onAttach(@NonNull Context context) {
        this.context = context;
    }

    public void register() {
        if (context == null || listener == null) {
            return;
        }
        unregister();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        context.registerReceiver(this, filter);
        registered = true;
    }

    public void setListener(FlagHandler listener) {
        this.listener = listener;
    }

    @Override public void onDestroy() {
        unregister();
    }

    @Override public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action) || BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            if (device == null) {
                return;
            }

            // Only DEVICE_TYPE_CLASSIC devices pass; LE, dual-mode and unknown types are logged
            // and skipped.
            if (device.getType() != BluetoothDevice.DEVICE_TYPE_CLASSIC) {
                TraceUtils.trace2(TAG, "intercept bluetooth type except classic.");
                return;
            }

            boolean isConnected;
            switch (action) {
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    isConnected = true;
                    break;

                // The action check above means the default branch never runs, but it gives
                // isConnected a value on every path, as Java's definite assignment requires.
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                default: {
                    isConnected = false;
                }
            }
            TraceUtils.trace2(TAG, "address:" + device.getAddress() + "; isConnected:" + isConnected);

            // The listener is checked again because setListener can replace it with null after
            // register.
            if (listener != null) {
                listener.setFlag(device.getAddress(), isConnected);
            }
        }
    }

    public void unregister() {
        // The context check comes first because unregisterReceiver is called on it; the registered
        // flag then keeps a second call from unregistering twice.
        if (!registered || context == null) {
            return;
        }
        context.unregisterReceiver(this);
        registered = false;
    }
}
