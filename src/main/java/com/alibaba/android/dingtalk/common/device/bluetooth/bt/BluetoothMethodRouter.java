/*
 * Maps a TransportConfig onto the Android Bluetooth call that opens an RFCOMM client socket or a
 * listening server socket. Only transportType 1 is handled. For any other type, or a flag
 * combination that matches no branch, both methods log the config as JSON and return null. They
 * also return null without logging when the device or adapter, or the config, is null. Callers
 * must therefore check for null as well as handle the exceptions thrown by the platform calls.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.common.util.TraceUtils;
import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Method;

import android.annotation.Nullable;
import unnamed.TransportConfig;

public class BluetoothMethodRouter {

    public static final String TAG = "Bluetooth#BluetoothMethodRouter";

    /**
     * Three combinations are accepted. Secure and authenticated with a uuid and priority -1 uses a
     * service-record lookup. Secure and authenticated with no uuid and a priority other than -1
     * calls createRfcommSocket(int) by reflection, passing priority as its argument. Insecure and
     * unauthenticated with a uuid and priority -1 uses the insecure lookup. For example, secure
     * true with authenticated false matches none of them and yields null.
     */
    public static BluetoothSocket createBluetoothSocket(@Nullable BluetoothDevice device, @Nullable TransportConfig argument) throws Exception {

        if (device == null || argument == null) {
            return null;
        }

        BluetoothSocket socket = null;

        if (argument.transportType == 1) {
            //创建蓝牙套接字,使用BluetoothDevice的API
            if (argument.secure && argument.authenticated
                    && argument.priority == -1
                    && argument.uuid != null) {
                socket = device.createRfcommSocketToServiceRecord(argument.uuid);

                TraceUtils.trace2(TAG, "createBluetoothSocket: createRfcommSocketToServiceRecord");
            } else if (argument.secure && argument.authenticated
                    && argument.uuid == null && argument.priority != -1){
                Class[] paramType = new Class[1];
                paramType[0] = Integer.TYPE;
                // getMethod finds only public methods; a missing method throws
                // NoSuchMethodException, and invoke wraps failures in InvocationTargetException,
                // both of which propagate from this method.
                Method method = BluetoothDevice.class.getMethod("createRfcommSocket", paramType);
                method.setAccessible(true);
                socket = (BluetoothSocket) method.invoke(device, argument.priority);

                TraceUtils.trace2(TAG, "createBluetoothSocket: createRfcommSocket");
            } else if (!argument.secure && !argument.authenticated
                    && argument.priority == -1
                    && argument.uuid != null) {
                socket = device.createInsecureRfcommSocketToServiceRecord(argument.uuid);

                TraceUtils.trace2(TAG, "createBluetoothSocket: createInsecureRfcommSocketToServiceRecord");
            }
        }

        if (socket == null) {
            TraceUtils.trace2(TAG, "createBluetoothSocket: unknown socket param !" + JSON.toJSON(argument));
        }

        return socket;
    }


    /**
     * Needs a non-empty name and a uuid. When secure and authenticated are both true it uses the
     * secure listener, when both are false the insecure one; mixed flags give null.
     */
    public static BluetoothServerSocket listenServerSocket(@Nullable BluetoothAdapter adapter, @Nullable TransportConfig argument) throws IOException {
        if(adapter == null || argument == null){
            return null;
        }


        BluetoothServerSocket socket = null;

        if (argument.transportType == 1) {
            if (!TextUtils.isEmpty(argument.name) && argument.uuid != null
                    && argument.authenticated && argument.secure) {
                socket = adapter.listenUsingRfcommWithServiceRecord(argument.name, argument.uuid);

                TraceUtils.trace2(TAG, "listenBluetoothServerSocket: listenUsingRfcommWithServiceRecord");
            } else if (!TextUtils.isEmpty(argument.name) && argument.uuid != null
                    && !argument.authenticated && !argument.secure) {
                socket = adapter.listenUsingInsecureRfcommWithServiceRecord(argument.name, argument.uuid);

                TraceUtils.trace2(TAG, "listenBluetoothServerSocket: listenUsingRfcommWithServiceRecord");
            }
        }

        if (socket == null) {
            TraceUtils.trace2(TAG, "listenBluetoothServerSocket: unknown socket param !" + JSON.toJSON(argument));
        }

        return socket;
    }
}
