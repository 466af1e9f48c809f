/*
 * Decorates a client BluetoothSocketCallback: each event is logged and then passed to the wrapped
 * callback unchanged. onConnectionChanged does more. It searches the owning BluetoothServiceImpl's
 * socket map and, when a device drops, removes and closes the task bound to that address,
 * reporting the close through the service's callback.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.bt;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.common.device.bluetooth.bt.api.BluetoothSocketCallback;
import com.alibaba.android.dingtalk.common.util.TraceUtils;
import com.alibaba.fastjson.JSON;

import java.util.Collection;

import unnamed.BluetoothTask;

public class ForwardingSocketCallback extends BluetoothSocketCallback {


    /**
     * Used only for its socket map and its callback field.
     */
    private final BluetoothServiceImpl service;
    private final BluetoothSocketCallback callback;

    public ForwardingSocketCallback(BluetoothServiceImpl service, BluetoothSocketCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onDeviceFound(Collection<BluetoothDeviceMirror> deviceMirrors) {
        TraceUtils.trace2(BluetoothServiceImpl.TAG, "onDeviceFound#deviceMirrors:" + JSON.toJSON(deviceMirrors));
        callback.onDeviceFound(deviceMirrors);
    }

    @Override
    public void onSendMessage(String socketId, boolean success, Response response) {
        TraceUtils.trace2(BluetoothServiceImpl.TAG, "onSendMessage#socketId:" + socketId + "; success:" + success + "; response："  +response.getData());
        callback.onSendMessage(socketId,success, response);
    }

    @Override
    public void onError(String socketId, Response.Message message) {
        TraceUtils.trace2(BluetoothServiceImpl.TAG, "onError#socketId:" + socketId + "; code:" + message.code + "；message" + message.text);
        callback.onError(socketId,message);
    }

    @Override
    public void onMessage(String socketId, byte[] bytes) {
        // new String(bytes) decodes with the platform default charset for the log only; the raw
        // array is forwarded.
        TraceUtils.trace2(BluetoothServiceImpl.TAG, "onMessage#socketId:" + socketId + "; bytes:" + new String(bytes));
        callback.onMessage(socketId,bytes);
    }

    @Override
    public void onSocketStateChanged(String socketId, boolean isOpen, Response.Message message) {
        TraceUtils.trace2(BluetoothServiceImpl.TAG, "onSocketStateChanged#socketId:" + socketId + ",isOpen:" + isOpen + ",message:" + message.toString());
        callback.onSocketStateChanged(socketId, isOpen, message);
    }

    @Override
    public void onConnectionChanged(String address, boolean isConnected) {
        //当系统disconnect connect后打印的log
        TraceUtils.trace2(BluetoothServiceImpl.TAG, "onConnectionChanged#address:" + address + "; isConnected:" + isConnected);

        // The client hears about the change before any socket cleanup happens.
        callback.onConnectionChanged(address, isConnected);

        // Takes the first task whose socket's remote address matches; tasks with no socket yet are
        // skipped, so if two tasks share an address, only the first one found is handled.
        String socketId = null;
        for (BluetoothTask task : service.sockets.values()) {
            if (task.getSocket() != null
                    && TextUtils.equals(task.getSocket().getRemoteDevice().getAddress(), address)) {
                socketId = task.getId();
                break;
            }
        }

        // Only disconnections remove tasks; connect events leave the map unchanged.
        if(!isConnected && !TextUtils.isEmpty(socketId)){
            //直接移除对应的连接
            BluetoothTask bluetoothTask = service.sockets.remove(socketId);

            if(bluetoothTask!=null){
                // The close is reported only if the task still counts as connected, so a task that
                // never connected is closed without an event.
                if(bluetoothTask.isConnected()){
                    // service.callback is the wrapper set by setDiscoveryCallback, so this event
                    // is logged before it reaches the client.
                    service.callback.onSocketStateChanged(socketId,false,Response.DEVICE_DISCONNECTED);
                }
                bluetoothTask.close();
            }
        }

    }

    @Override
    public void onListening(String socketId) {

        TraceUtils.trace2(BluetoothServiceImpl.TAG, "onListening#socketId:");
        callback.onListening(socketId);
    }

}
