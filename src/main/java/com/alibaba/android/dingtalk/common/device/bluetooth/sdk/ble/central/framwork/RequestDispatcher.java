/*
 * Runs GATT requests on one connection one at a time. addRequest wraps each request's callback and
 * queues it. scheduleNextRequest runs on a main-looper handler: it takes the next request, arms
 * its timeout and calls its connect. GATT callbacks received by this proxy are then passed to that
 * current request. Success moves on to the next queued request, while failure reported through the
 * wrapped callback, Bluetooth turning off and release drop the queue. The shared state is the
 * current request, the pending queue and the handler's messages, and setConnection must be given a
 * connection before any request can start.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.framwork;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.BluetoothUtils;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.BluetoothConfig;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.exception.SystemException;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.exception.TimeoutException;
import com.alibaba.android.dingtalk.common.util.SwitchConfigUtils;
import com.alibaba.android.dingtalk.common.util.TraceUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedList;

import unnamed.BluetoothGattConnection;
import unnamed.RequestCallback;
import androidx.annotation.RequiresApi;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 请求分发器
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class RequestDispatcher extends BluetoothGattCallbackProxy implements Handler.Callback {

    public static final String TAG2 = "Bluetooth#RequestDispatcher";
    public static final int MSG_BLUETOOTH_OFF = 21;
    public static final int MSG_REQUEST_TIMEOUT = 19;
    /**
     * Accepted by handleMessage but handled as a no-op.
     */
    public static final int MSG_RESERVED_20 = 20;
    public static final int MSG_SCHEDULE_NEXT = 18;
    /**
     * Counts dispatchers constructed in the process. It is read when a request starts, so a trace
     * id carries the count at that moment rather than this instance's own index.
     */
    public static long instanceCount = 0L;
    public Context context;
    public BluetoothGattConnection connection;
    public BroadcastReceiver stateReceiver;
    /**
     * The single request in flight. Null means the dispatcher is idle, and GATT callbacks are then
     * not forwarded to any request.
     */
    public GattRequest currentRequest;
    /**
     * Last connection parameters reported with success, kept only for tracing. It stays null until
     * the first successful update, and failed updates leave the previous value.
     */
    public ConnectionParameter connectionParameter;
    /**
     * Requests waiting behind currentRequest, taken in FIFO order by scheduleNextRequest.
     */
    public LinkedList<GattRequest> pendingRequests = new LinkedList<>();
    /**
     * Per-instance count of started requests, used as the second half of the trace id.
     */
    public int requestCount = 0;

    /**
     * Bound to the main looper with this class as its callback, so request starts, timeouts and
     * the Bluetooth-off cleanup all run on the main thread through handleMessage.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), this);

    /**
     * The receiver is registered here at construction, so release is what unregisters it.
     */
    public RequestDispatcher(Context context) {
        this.context = context;
        registerStateReceiver(context);
        instanceCount++;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void dispatchConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status) {
        super.dispatchConnectionUpdated(gatt, interval, latency, timeout, status);
        TraceUtils.trace2(TAG2, "onConnectionUpdated" + "#" + "interval:" + interval + ",latency:" + latency + ",timeout:" + timeout + ",status:" + status);
        // Converts raw link-layer units: the interval comes in 1.25 ms steps and the supervision
        // timeout in 10 ms steps. For example, interval 24 becomes 30.0 ms and timeout 500 becomes
        // 5000 ms, while latency, a count of skippable connection events, is stored as is.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            connectionParameter = new ConnectionParameter();
            connectionParameter.interval = (interval * 1.25);
            connectionParameter.timeout = (timeout * 10);
            connectionParameter.latency = latency;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message, including unknown codes, is reported as handled by returning true.
        switch (msg.what) {
            case MSG_REQUEST_TIMEOUT:
                onRequestTimeout();
                break;
            case MSG_SCHEDULE_NEXT:
                scheduleNextRequest();
                break;
            case MSG_RESERVED_20:
                break;
            case MSG_BLUETOOTH_OFF: {
                if (currentRequest != null) {
                    // The current request is told first, then it and every queued request are
                    // dropped, so nothing is started after the adapter goes off.
                    currentRequest.notifyResult(new SystemException("bluetooth turn off"));
                }
                clearRequests();
            }
            break;
        }
        return true;
    }

    public void addRequest(GattRequest request) {
        TraceUtils.trace2(TAG2, "add request:" + request.toString());
        // The callback is wrapped before queuing so that a request's completion drives the queue.
        attachResponseProxy(request);
        pendingRequests.add(request);

        // After the add, a size of one means the queue was empty. Scheduling is started only when
        // idle with nothing queued, after a delay equal to the scan duration. A request added
        // while another is in flight posts no message and is started later by finishRequest.
        if (pendingRequests.size() <= 1 && currentRequest == null) {
            long nextDelay = BluetoothConfig.getScanDuration();
            handler.sendEmptyMessageDelayed(MSG_SCHEDULE_NEXT, nextDelay);
        }
    }

    /**
     * Dropped requests are not notified here. Handler messages are not removed either, but a stale
     * timeout is ignored with no current request and a stale schedule finds an empty queue.
     */
    public final void clearRequests() {
        currentRequest = null;
        pendingRequests.clear();
    }

    /**
     * 添加监听代理
     */
    public final void attachResponseProxy(final GattRequest request) {
        // The caller's original callback is captured before being replaced, and may be null.
        final RequestCallback callback = request.getCallback();
        request.setCallback(new RequestCallback() {
            @Override
            public void onSuccess(@Nullable Object response) {
                try {
                    // Removes every pending timeout first, so a late timeout cannot fire against
                    // the next request.
                    handler.removeMessages(MSG_REQUEST_TIMEOUT);
                    String value = "";
                    // The value is formatted only for the trace line below.
                    if (response instanceof BluetoothGattCharacteristic) {
                        BluetoothGattCharacteristic bluetoothGattCharacteristic = (BluetoothGattCharacteristic) response;
                        value = BluetoothUtils.a(bluetoothGattCharacteristic.getValue());
                    } else {
                        value = String.valueOf(response);
                    }
                    if (callback != null) {
                        // The caller's callback runs while this request is still current. A
                        // request it adds therefore posts no message and is started directly by
                        // the finishRequest call that follows.
                        callback.onSuccess(response);
                    }
                    TraceUtils.trace2(TAG2, "createResponseProxy.onSuccess success=true, response=" + value);
                    // finishRequest sits inside the try, so if the caller's callback throws, the
                    // queue does not advance and handleThrowable reports a SystemException to the
                    // still-current request.
                    finishRequest(request);
                } catch (Throwable e) {
                    handleThrowable("onSuccess", e);
                }

            }

            @Override
            public void onFailed(Exception exception) {
                try {
                    handler.removeMessages(MSG_REQUEST_TIMEOUT);
                    if (callback != null) {
                        callback.onFailed(exception);
                    }
                    // A failure abandons the current request and all queued ones. Work resumes
                    // only when addRequest is next called on the empty, idle dispatcher.
                    clearRequests();
                    TraceUtils.trace2(TAG2, "createResponseProxy.onFailed success=false, response=" + exception.getMessage());
                } catch (Throwable e) {
                    handleThrowable("onFailed", e);
                }
            }
        });
    }

    /**
     * 释放
     */
    public void release() {
        // All messages are removed first, so no pending start, timeout or Bluetooth-off message
        // runs after release.
        handler.removeCallbacksAndMessages(null);
        currentRequest = null;
        // The receiver is registered once, in the constructor, and unregistering it twice throws
        // IllegalArgumentException, so release must be called only once per instance.
        context.unregisterReceiver(stateReceiver);
        clearRequests();
        destroy();
    }

    public final void handleThrowable(String seeId, Throwable e) {
        // Starts from the message (a null message becomes "null") and appends each stack frame's
        // text with no separator.
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(e.getMessage()));
        for (StackTraceElement element : e.getStackTrace()) {
            stringBuilder.append(element.toString());
        }
        JSONObject o = new JSONObject();
        o.put("errorMessage", e.toString());
        o.put("seeId", seeId);
        if (currentRequest != null) {
            o.put("method", currentRequest.getTag());
            // Only notifies. handleThrowable neither clears currentRequest nor advances the queue
            // itself.
            currentRequest.notifyResult(new SystemException(stringBuilder.toString()));
        }
        TraceUtils.trace2(TAG2, "handleThrowable " + o);
    }

    public final void onRequestTimeout() {
        // A timeout arriving after the request has ended is ignored.
        if (currentRequest == null) {
            return;
        }
        // Removes any other pending timeout messages before reporting.
        handler.removeMessages(MSG_REQUEST_TIMEOUT);
        currentRequest.notifyResult(new TimeoutException("request timeout"));
    }

    public void registerStateReceiver(Context context) {
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra yields BluetoothAdapter.ERROR, which falls to the default branch
                // and is ignored, as are the turning-on and turning-off states.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        TraceUtils.trace2(TAG2, "bluetooth turn on");
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        TraceUtils.trace2(TAG2, "bluetooth turn off");
                        // Posted to the handler rather than cleaned up here, so queue changes all
                        // pass through handleMessage.
                        handler.sendEmptyMessage(MSG_BLUETOOTH_OFF);
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered on the constructor's context, the same object release later uses to
        // unregister.
        context.registerReceiver(stateReceiver, filter);
    }

    /**
     * Every GATT callback below follows one order: log, call super so the proxy's own handling
     * runs, then forward to the current request. Events arriving with no current request stop
     * after super.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
        TraceUtils.trace2(TAG2, "onCharacteristicChanged" + "#" + "characteristic:" + characteristic.getUuid().toString());
        super.onCharacteristicChanged(gatt, characteristic);
        if (currentRequest == null) {
            return;
        }
        currentRequest.onCharacteristicChanged(gatt, characteristic);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic, int status) {
        // The trace line includes the characteristic's value as formatted by BluetoothUtils.a.
        TraceUtils.trace2(TAG2, "onCharacteristicRead" + "#" + "characteristic:" + characteristic.getUuid().toString() + ",status:" + status + ",value:" + BluetoothUtils.a(characteristic.getValue()));
        super.onCharacteristicRead(gatt, characteristic, status);
        if (currentRequest == null) {
            return;
        }
        currentRequest.onCharacteristicRead(gatt, characteristic, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic characteristic, int status) {
        TraceUtils.trace2(TAG2, "onCharacteristicWrite" + "#" + "characteristic:" + characteristic.getUuid().toString() + ",status:" + status);
        super.onCharacteristicWrite(gatt, characteristic, status);
        if (currentRequest == null) {
            return;
        }
        currentRequest.onCharacteristicWrite(gatt, characteristic, status);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                        int newState) {
        TraceUtils.trace2(TAG2, "onConnectionStateChange" + "#" + "status:" + status + ",newState:" + newState);
        SwitchConfigUtils.isAlarmWhenConnectEnabled();
        super.onConnectionStateChange(gatt, status, newState);
        if (currentRequest == null) {
            return;
        }
        currentRequest.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt,
                                 BluetoothGattDescriptor descriptor, int status) {
        TraceUtils.trace2(TAG2, "onDescriptorRead" + "#" + "descriptor:" + descriptor.getUuid().toString() + ",status:" + status);
        super.onDescriptorRead(gatt, descriptor, status);
        if (currentRequest == null) {
            return;
        }
        currentRequest.onDescriptorRead(gatt, descriptor, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt,
                                  BluetoothGattDescriptor descriptor, int status) {
        TraceUtils.trace2(TAG2, "onDescriptorWrite" + "#" + "descriptor:" + descriptor.getUuid().toString() + ",status:" + status);
        super.onDescriptorWrite(gatt, descriptor, status);
        if (currentRequest == null) {
            return;
        }
        currentRequest.onDescriptorWrite(gatt, descriptor, status);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        TraceUtils.trace2(TAG2, "onMtuChanged" + "#" + "mtu:" + mtu + ",status:" + status);
        super.onMtuChanged(gatt, mtu, status);
        if (currentRequest == null) {
            return;
        }
        currentRequest.onMtuChanged(gatt, mtu, status);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.O)
    public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
        TraceUtils.trace2(TAG2, "onPhyRead" + "#" + "txPhy:" + txPhy + ",rxPhy:" + rxPhy + ",status:" + status);
        super.onPhyRead(gatt, txPhy, rxPhy, status);
        if (currentRequest == null) {
            return;
        }
        currentRequest.onPhyRead(gatt, txPhy, rxPhy, status);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.O)
    public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
        TraceUtils.trace2(TAG2, "onPhyUpdate" + "#" + "txPhy" + txPhy + ",rxPhy:" + rxPhy + ",status:" + status);
        super.onPhyUpdate(gatt, txPhy, rxPhy, status);
        if (currentRequest == null) {
            return;
        }
        currentRequest.onPhyUpdate(gatt, txPhy, rxPhy, status);
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        TraceUtils.trace2(TAG2, "onReadRemoteRSSI" + "#" + "rssi:" + rssi + ",status:" + status);
        super.onReadRemoteRssi(gatt, rssi, status);
        if (currentRequest == null) {
            return;
        }
        currentRequest.onReadRemoteRssi(gatt, rssi, status);
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        TraceUtils.trace2(TAG2, "onReliableWriteCompleted" + "#" + "status:" + status);
        super.onReliableWriteCompleted(gatt, status);
        if (currentRequest == null) {
            return;
        }
        currentRequest.onReliableWriteCompleted(gatt, status);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        TraceUtils.trace2(TAG2, "onServicesDiscovered" + "#" + "status:" + status);
        super.onServicesDiscovered(gatt, status);
        if (currentRequest == null) {
            return;
        }
        currentRequest.onServicesDiscovered(gatt, status);
    }

    public final void scheduleNextRequest() {
        // Does nothing while a request is in flight, so extra schedule messages or finishRequest
        // calls cannot start two requests at once.
        if (currentRequest == null) {
            currentRequest = pendingRequests.poll();
            if (currentRequest != null) {
                // setConnection must already have been called, because without a connection the
                // polled request becomes current but is neither timed nor started.
                if (connection != null) {
                    long timeout = currentRequest.getTimeout();
                    // The timeout is armed before connect, so a request whose connect never
                    // reports back is still ended by onRequestTimeout. A zero or negative timeout
                    // disables this.
                    if (timeout > 0) {
                        handler.sendEmptyMessageDelayed(MSG_REQUEST_TIMEOUT, currentRequest.getTimeout());
                    }
                    requestCount++;
                    // The trace id joins the static count and this instance's count. For example,
                    // "2_5" is the fifth request started while two dispatchers had been created.
                    TraceUtils.trace2(TAG2, "scheduleNextRequest traceId=" + instanceCount + "_" + requestCount + ", method=" + currentRequest.getTag() + ", address=" + connection.getDevice().getAddress());
                    if (connectionParameter != null) {
                        TraceUtils.trace2(TAG2, "scheduleNextRequest connectionParameter=" + JSON.toJSONString(connectionParameter));
                    }
                    try {
                        // Anything thrown by connect is reported to this request as a
                        // SystemException through handleThrowable.
                        currentRequest.connect(context, connection);
                    } catch (Throwable e) {
                        handleThrowable("onProcess", e);
                    }
                }
            }
        }
    }

    public final void finishRequest(GattRequest request) {
        // The identity check keeps a late success from an abandoned request from clearing a newer
        // current request. Scheduling is still attempted and is a no-op while another request
        // stays current.
        if (currentRequest == request) {
            currentRequest = null;
        }
        scheduleNextRequest();
    }

    /**
     * Must be set before queued requests can be started.
     */
    public void setConnection(@NonNull BluetoothGattConnection connection) {
        this.connection = connection;
    }

    /**
     * Holds values in milliseconds after the conversion in dispatchConnectionUpdated. Interval is
     * a double because 1.25 ms steps give fractions, for example 7 steps becoming 8.75.
     */
    public static class ConnectionParameter {
        public double interval;
        public int timeout;
        public int latency;

        @Override
        public String toString() {
            return "ConnectionParameter{" +
                    "interval=" + interval +
                    ", timeout=" + timeout +
                    ", latency=" + latency +
                    '}';
        }
    }
}
