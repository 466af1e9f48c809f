/*
 * Collects classic Bluetooth discovery broadcasts and batches the found devices for a
 * DiscoveryCallback. onAttach must run first, because it sets the context, adapter and main-looper
 * handler that the other methods dereference. startDiscovery resets the handler's cache, copies
 * the callback and settings into it, registers this receiver and starts a timed flush. Each
 * ACTION_FOUND broadcast is mirrored into the cache and reported either at once, when the flush
 * interval is 0, or on the next timed flush. When a discovery round finishes, the receiver starts
 * another round and registers itself again, so scanning goes on until release or onDestroy
 * unregisters it and drops pending flush messages.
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
import android.os.Message;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import unnamed.ContextLifecycleHandler;
import unnamed.DiscoveryCallback;
import android.annotation.NonNull;

public class BluetoothDiscoveryReceiver extends BroadcastReceiver implements ContextLifecycleHandler {
    public static final String TAG = "Bluetooth#BluetoothDiscoveryReceiver";

    public Context context;

    public BluetoothAdapter adapter;

    /**
     * Guards unregisterActions so it skips unregisterReceiver when this receiver is not
     * registered, because the platform throws IllegalArgumentException for an unregistered
     * receiver.
     */
    public volatile boolean registered;

    public DeviceCacheHandler handler;

    /**
     * Read only by startDiscovery, so a callback set later reaches the handler only at the next
     * startDiscovery.
     */
    public DiscoveryCallback callback;

    @Override
    public void onAttach(@NonNull Context context) {
        this.context = context;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        // Timed flushes run on the main thread, which is also where a receiver registered without
        // a Handler gets onReceive, so the cache is touched from one thread.
        this.handler = new DeviceCacheHandler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        release();

        // With the context cleared, a later startDiscovery returns without doing anything.
        this.context = null;
    }

    public Collection<BluetoothDeviceMirror> getDiscoveredDevices(){
        // Returns the cache map's values view, so it changes as devices arrive and becomes empty
        // after clearDevices.
        return handler.getDevices();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        switch (action) {
            case BluetoothDevice.ACTION_FOUND:
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (bluetoothDevice == null) {
                    return;
                }

                BluetoothDeviceMirror mirror = BluetoothDeviceMirror.createMirror(bluetoothDevice);
                // The RSSI is 0 when the intent has no extras, and getShort also yields 0 when the
                // key is absent.
                mirror.RSSI = intent.getExtras() == null ? 0 : intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
                handler.addDevice(mirror);
                // flush(false) reports only in immediate mode (interval 0); with an interval set
                // it returns at once and the timed message reports instead.
                handler.flush(false);
                break;
            case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                TraceUtils.trace2(TAG, "start discovery");
                break;
            case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                TraceUtils.trace2(TAG, "finish discovery");
                /**
                 * start the next round of discovery
                 */
                adapter.cancelDiscovery();
                adapter.startDiscovery();
                /**
                 * register the receiver again
                 */
                unregisterActions();
                registerActions();
                break;
        }
    }

    /**
     * flushInterval is in milliseconds and 0 means report on every find. The handler is configured
     * before registerActions so that the first ACTION_FOUND already sees the new settings.
     */
    public void startDiscovery(boolean reportAll, int flushInterval) {
        if (context == null) {
            return;
        }

        // Drops the previous session's devices so they are not reported again as new.
        handler.clearDevices();
        handler.setFlushInterval(flushInterval);
        handler.setReportAll(reportAll);
        handler.setCallback(callback);

        // Removes any earlier registration and queued flush first, so repeated calls neither
        // register twice nor start a second flush chain.
        release();
        registerActions();
        handler.scheduleFlush();
    }

    public void setCallback(@NonNull DiscoveryCallback callback) {
        this.callback = callback;
    }

    /**
     * Stops broadcasts and timed flushes but keeps the cached devices, so getDiscoveredDevices
     * still returns them.
     */
    public void release(){
        TraceUtils.trace2(TAG, "unregisterReceiver");
        unregisterActions();
        handler.removeMessages(DeviceCacheHandler.MSG_FLUSH);
    }

    public final void unregisterActions() {
        if (!registered) {
            return;
        }
        context.unregisterReceiver(this);
        registered = false;
    }

    public final void registerActions() {
        TraceUtils.trace2(TAG, "registerReceiverInner");
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(this, filter);
        registered = true;
    }

    /**
     * devicesById remembers every device seen since the last clearDevices, and pendingDevices
     * holds those not yet reported; neither collection is synchronized.
     */
    public static class DeviceCacheHandler extends Handler {
        public static final int MSG_FLUSH = 1;
        public int flushInterval;
        public boolean reportAll;
        //待上报的设备
        public List<BluetoothDeviceMirror> pendingDevices = new ArrayList<>();
        //设备ID加类型与设备对应
        public Map<String, BluetoothDeviceMirror> devicesById = new ArrayMap<>();
        public DiscoveryCallback callback;

        public DeviceCacheHandler(Looper looper) {
            super(looper);
        }

        public void addDevice(BluetoothDeviceMirror device) {
            if (device == null) {
                return;
            }
            // The key is deviceId and type joined as a string, so the same id seen with a
            // different type counts as a separate device.
            String key = device.deviceId + device.type;
            if (!devicesById.containsKey(key)) {
                //发现新设备
                pendingDevices.add(device);
                devicesById.put(key, device);
            } else if(reportAll && !pendingDevices.contains(device)){
                //已发现的设备再次加入待上报列表
                pendingDevices.add(device);
            }
        }

        public final void cancelFlush() {
            removeMessages(MSG_FLUSH);
        }

        public void clearDevices() {
            if (!devicesById.isEmpty()) {
                devicesById.clear();
            }

            if (!pendingDevices.isEmpty()) {
                pendingDevices.clear();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_FLUSH) {
                // Each timed message reports and then queues the next one, which gives a
                // fixed-period loop until MSG_FLUSH is removed; with an interval of 1000 a report
                // goes out about every second.
                flush(true);
                scheduleFlush();
            }
        }

        public void flush(boolean onlyFlushed) {
            // When an interval is set, only timed calls (onlyFlushed true) get past this point.
            // Without a callback nothing is reported and pending devices are kept.
            if ((flushInterval != 0 && !onlyFlushed) || callback == null) {
                return;
            }

            if (pendingDevices.isEmpty() && devicesById.isEmpty()) {
                return;
            }

            List<BluetoothDeviceMirror> listToFlush = new ArrayList<>();

            // Reports the whole cache on every flush, including devices reported before, and
            // leaves pendingDevices as it is.
            if (reportAll) {
                //report every discovered device
                listToFlush.addAll(devicesById.values());
            } else {
                // Each device is reported once per session: if A and B are found within one
                // interval, one callback gets [A, B]; if A is seen again, the next flush finds
                // nothing and the callback is not called.
                listToFlush.addAll(pendingDevices);
                pendingDevices.clear();
            }

            if (!listToFlush.isEmpty()) {
                TraceUtils.trace2(TAG, "flush data:" + listToFlush.size());
                callback.onDeviceFound(listToFlush);
            }
        }

        public Collection<BluetoothDeviceMirror> getDevices(){
            return devicesById.values();
        }

        public final void scheduleFlush() {
            // Interval 0 means immediate mode, so no timer is queued.
            if (flushInterval == 0) {
                return;
            }
            sendEmptyMessageDelayed(MSG_FLUSH, flushInterval);
        }

        public void setReportAll(boolean reportAll) {
            this.reportAll = reportAll;
        }

        public void setFlushInterval(int flushInterval) {
            this.flushInterval = flushInterval;
        }

        public void setCallback(DiscoveryCallback callback) {
            this.callback = callback;
        }
    }
}
