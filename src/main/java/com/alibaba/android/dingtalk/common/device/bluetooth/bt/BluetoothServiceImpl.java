/*
 * Implements the BluetoothService API by combining the discovery, connection and bond receivers
 * with a map of BluetoothTask objects keyed by socket ids chosen by the caller. onAttach must run
 * first: it hands the context to all three receivers and registers the connection and bond
 * receivers, while the discovery receiver registers only when configure starts a scan.
 * setDiscoveryCallback should also come before the socket calls, because connect, configureSocket,
 * sendBytes and closeSocket report errors through that callback. A socket is set up with
 * configureSocket, then used through connect and sendBytes, and ends with closeSocket; onDestroy
 * closes every task and empties the map.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.alibaba.android.dingtalk.common.device.bluetooth.bt.api.BluetoothSocketCallback;
import com.alibaba.android.dingtalk.common.device.bluetooth.utils.BluetoothHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.Blocking;
import unnamed.BluetoothResponseCallback;
import unnamed.BluetoothService;
import unnamed.BluetoothTask;
import android.annotation.NonNull;
import unnamed.ResponseCallback;
import unnamed.TransportConfig;

public class BluetoothServiceImpl implements BluetoothService {
    public static final String TAG = "Bluetooth#BluetoothServiceImpl";


    public Context context;

    public BluetoothAdapter adapter;

    public BluetoothSocketCallback callback;

    /**
     * Shared with ForwardingSocketCallback, which removes a task when its device disconnects;
     * ConcurrentHashMap allows iterating here while entries are removed without
     * ConcurrentModificationException.
     */
    public Map<String, BluetoothTask> sockets = new ConcurrentHashMap<>();

    public BluetoothDiscoveryReceiver discoveryReceiver;

    public BluetoothConnectionReceiver connectionReceiver;

    public BluetoothBondReceiver bondReceiver;

    /**
     * Makes onAttach run once until onDestroy resets it, so the receivers are not attached and
     * registered twice.
     */
    public AtomicBoolean started = new AtomicBoolean(false);


    public BluetoothServiceImpl(){
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.discoveryReceiver = new BluetoothDiscoveryReceiver();
        this.connectionReceiver = new BluetoothConnectionReceiver();
        this.bondReceiver = new BluetoothBondReceiver();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        if(started.get()){
            //已启动
            return;
        }

        this.context = context;
        discoveryReceiver.onAttach(context);
        connectionReceiver.onAttach(context);
        bondReceiver.onAttach(context);

        connectionReceiver.register();
        bondReceiver.register();

        started.set(true);
    }

    @Override
    public void onDestroy() {
        // Cleared first so that onAttach can run again after the service is destroyed.
        started.set(false);

        // Stops discovery and its receiver before the receivers lose their context.
        disconnect();

        discoveryReceiver.onDestroy();
        bondReceiver.onDestroy();
        connectionReceiver.onDestroy();

        for (BluetoothTask task : sockets.values()) {
            task.close();
        }
        sockets.clear();
    }

    @Override
    public boolean isBluetoothEnabled() {

        return this.adapter.isEnabled();

    }

    /**
     * all becomes the report-all mode and delay the flush interval in milliseconds. Without
     * location permission it returns LOCATION_PERMISSION_OFF and does not scan. A scan already
     * running is cancelled so the new one starts with the new settings. The receiver is registered
     * before adapter.startDiscovery so that the first broadcasts are caught.
     */
    @Override
    public Response configure(boolean all, int delay) {

        if(!BluetoothHelper.hasLocationPermission(context)){
            return Response.fromMessage(Response.LOCATION_PERMISSION_OFF);
        }

        if(adapter.isDiscovering()){
            disconnect();
        }

        ///start searching devices
        discoveryReceiver.startDiscovery(all,delay);

        //启动扫描设备
        adapter.startDiscovery();

        return Response.success();
    }

    @Override
    public void setDiscoveryCallback(BluetoothSocketCallback callback) {

        // The wrapper logs every event and closes sockets whose device disconnects; the discovery
        // receiver passes it on to its handler only at the next configure.
        this.callback = wrapCallback(callback);

        discoveryReceiver.setCallback(this.callback);
        connectionReceiver.setListener(this.callback);

    }

    @Override
    public Collection<BluetoothDeviceMirror> getDiscoveredDevices() {

        return discoveryReceiver.getDiscoveredDevices();
    }

    @Override
    public List<BluetoothDeviceMirror> getBondedDevices() {

        return bondReceiver.getBondedDevices();
    }

    /**
     * Builds fresh mirrors for tasks whose socket has a remote device and that report themselves
     * connected.
     */
    @Override
    public List<BluetoothDeviceMirror> getConnectedDevices(){
        List<BluetoothDeviceMirror> devices=new ArrayList<BluetoothDeviceMirror>();
        for(BluetoothTask task : sockets.values()){
            if(task.getSocket()==null||task.getSocket().getRemoteDevice()==null){
                continue;
            }
            BluetoothDevice device=task.getSocket().getRemoteDevice();
            if(task.isConnected()){
                devices.add(BluetoothDeviceMirror.createMirror(device));
            }
        }
        return devices;
    }

    /**
     * Skips the attempt if the socket is already connected, and cancels discovery first because an
     * ongoing inquiry slows a connection attempt. The success result only means task.connect
     * returned; it does not carry the connection's outcome.
     */
    @Override
    @Blocking
    public Response connect(@NonNull String socketId) {

        BluetoothTask task = sockets.get(socketId);
        if (task == null) {
            callback.onError(socketId, Response.SOCKET_NOT_EXISTED);
            return Response.fromMessage(Response.SOCKET_NOT_EXISTED);
        }

        if(task.getSocket()!=null&&task.getSocket().isConnected()){
            //如果已连接，不需要重连
            return Response.success();
        }

        if(adapter.isDiscovering()){
            //取消查找周围设备
            disconnect();
        }

        task.connect();

        return Response.success();
    }

    /**
     * Resolves the address to a device and asks the bond receiver for its bond state, which is
     * answered through callback.
     */
    @Override
    public void sendCommand(String address, ResponseCallback callback) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        if (device == null) {
            callback.onResponse(address, Response.fromMessage(Response.DEVICE_NOT_FOUND));
            return;
        }

        bondReceiver.queryBondState(device,callback);
    }

    @Override
    public void sendReceiveDataServer(String mac,byte[] rs_cmd,int rs_cmd_length,ResponseCallback callback) {
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        if (device == null) {
            callback.onResponse(mac, Response.fromMessage(Response.DEVICE_NOT_FOUND));
            return;
        }

        // Starts bonding, handing the command bytes and their length to the bond receiver.
        bondReceiver.createBond(device,rs_cmd,rs_cmd_length,callback);
    }

    @Override
    @Blocking
    public Response configureSocket(@NonNull String address, @NonNull String socketId, @NonNull TransportConfig argument) {

        BluetoothTask socket = sockets.get(socketId);
        if (socket != null) {
            callback.onError(socketId, Response.SOCKET_EXISTED);
            return Response.fromMessage(Response.SOCKET_EXISTED);
        }

        socket = new BluetoothTask(socketId, 0);
        // The task keeps the callback set at this moment; a later setDiscoveryCallback does not
        // reach it.
        socket.socketCallback = this.callback;

        socket.address = address;
        socket.argument = argument;

        sockets.put(socketId, socket);

        return Response.success();
    }

    @Override
    @Blocking
    public void sendBytes(@NonNull String socketId, @NonNull byte[] bytes,BluetoothResponseCallback responseCallback) {

        BluetoothTask socket = sockets.get(socketId);
        if (socket == null) {
            callback.onError(socketId, Response.SOCKET_NOT_EXISTED);
            // An unknown id is reported twice, to the service callback and to responseCallback
            // with success false.
            responseCallback.onResponse(socketId,false,Response.fromMessage(Response.SOCKET_NOT_EXISTED));
            return ;
        }

        socket.send(bytes,responseCallback);
    }

    public final boolean removeSocket(@NonNull String socketId) {

        // Removed before closing so that lookups no longer find the task; an unknown id returns
        // false.
        BluetoothTask socket = sockets.remove(socketId);
        if (socket == null) {
            return false;
        }

        socket.close();
        return true;
    }

    /**
     * Stops discovery only, by releasing the discovery receiver and cancelling the adapter's
     * inquiry; socket tasks are left open.
     */
    @Override
    public Response disconnect() {

        discoveryReceiver.release();

        adapter.cancelDiscovery();

        return Response.success();
    }

    public final BluetoothSocketCallback wrapCallback(BluetoothSocketCallback callback) {

        return new ForwardingSocketCallback(this,callback);
    }

    /**
     * After the task is closed, SOCKET_CLOSED_BY_API goes to the callback as a close event.
     */
    @Override
    @Blocking
    public Response closeSocket(@NonNull String socketId) {

        if(!removeSocket(socketId)){
            callback.onError(socketId, Response.SOCKET_NOT_EXISTED);
            return Response.fromMessage(Response.SOCKET_NOT_EXISTED);
        }

        callback.onSocketStateChanged(socketId, false, Response.SOCKET_CLOSED_BY_API);
        return Response.success();
    }

}
