/*
 * Holds one Bluetooth socket to a classic or dual-mode device at the task's address and reports
 * progress through the base class's callback. connect posts work that builds the socket if needed
 * (createSocket checks the address, device type and UUID), connects it, then posts startReceiving,
 * which reads until end of stream and forwards each chunk through onData. send posts a
 * write-and-flush and reports to both the per-call callback and the shared callback. The device
 * and socket fields are shared by all posted tasks. Connect and receive failures close and null
 * the socket so the next connect builds a fresh one.
 */
package unnamed;

import android.annotation.Nullable;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.alibaba.android.dingtalk.common.device.bluetooth.bt.BluetoothMethodRouter;
import com.alibaba.android.dingtalk.common.device.bluetooth.bt.Response;
import com.alibaba.android.dingtalk.common.util.SwitchConfigUtils;
import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.io.IOException;
import java.io.OutputStream;

public class BluetoothTask extends BaseTask2 {

    public BluetoothDevice device;
    public BluetoothSocket socket;

    public BluetoothTask(String taskId) {
        super(taskId);
    }

    public BluetoothTask(String taskId, int flags) {
        super(taskId);
    }

    /**
     * An IOException from close is swallowed, so the trace line is written only when close
     * succeeds.
     */
    public final void closeSocket(BluetoothSocket socket) {
        if (socket != null) {
            try {
                socket.close();
                TraceUtils.trace2("Bluetooth#Task", "socket close");
            } catch (IOException ignore) {

            }
        }
    }

    public void connect() {
        post(new Runnable() {
            @Override
            public void run() {
                // A socket from an earlier call is reused; only a null one triggers createSocket,
                // which already reports its own error through the callback, so only a trace is
                // added here.
                if (socket == null) {
                    boolean success = createSocket();
                    if (!success) {
                        TraceUtils.trace2("Bluetooth#Task", "BluetoothSocket is null");
                        return;
                    }
                }

                // createSocket never returns true with a null device, so this covers a socket that
                // was set while device stayed null.
                if (device == null) {

                    getCallback().onError(getTaskId(), Response.DEVICE_NOT_FOUND);
                    return;
                }

                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    SwitchConfigUtils.isTaPairEnabled();
                }

                // An already connected socket returns here, so no second receive loop is started.
                if (socket.isConnected()) {
                    return;
                }

                try {
                    socket.connect();
                    getCallback().onConnect(getTaskId(), socket.isConnected(), Response.SOCKET_READ_FAILED);
                } catch (IOException e) {
                    // The failed socket is closed and dropped so that the next connect call
                    // creates a new one instead of retrying this one.
                    closeSocket(socket);
                    socket = null;
                    TraceUtils.trace2("Bluetooth#Task", "connect:", Log.getStackTraceString(e));

                    getCallback().onError(getTaskId(), Response.SOCKET_READ_FAILED);
                    return;
                }

                // Reached only after connect succeeds; the receive loop runs as its own posted
                // task.
                startReceiving();
            }
        });
    }

    /**
     * Checks run in a fixed order, and the first that fails reports its own Response code and
     * returns false: malformed address, null device, a type other than classic or dual, null UUID,
     * then a null socket or an exception while creating it. The device field is assigned before
     * the type check, so it can hold a device even when false is returned.
     */
    public boolean createSocket() {

        // checkBluetoothAddress accepts only six colon-separated pairs of uppercase hex digits, so
        // a lowercase address fails here.
        if (!BluetoothAdapter.checkBluetoothAddress(getAddress())) {
            getCallback().onError(getTaskId(), Response.ILLEGAL_DEVICE_ADDRESS);
            return false;
        }

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(getAddress());

        if (device == null) {
            getCallback().onError(getTaskId(), Response.DEVICE_NOT_FOUND);
            return false;
        }

        // Low-energy-only and unknown device types are rejected.
        if (!(device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC ||
                device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL)) {
            getCallback().onError(getTaskId(), Response.DEVICE_NOT_CLASSIC);
            return false;
        }

        if (getUuid() == null) {
            getCallback().onError(getTaskId(), Response.UNKNOWN_SOCKET_PARAM);
            return false;
        }

        try {
            socket = BluetoothMethodRouter.createBluetoothSocket(device, getUuid());
            if (socket == null) {
                getCallback().onError(getTaskId(), Response.UNKNOWN_SOCKET_PARAM);
                return false;
            }
            return true;
        } catch (Exception e) {
            TraceUtils.trace2("Bluetooth#Task", "createBluetoothSocket", Log.getStackTraceString(e));
            getCallback().onError(getTaskId(), Response.UNKNOWN_SOCKET_PARAM);
        }
        return false;
    }

    @Nullable
    public BluetoothSocket getSocket() {
        return socket;
    }

    public boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    /**
     * Posts the read loop and reports SOCKET_NOT_CONNECTED instead when there is no connected
     * socket.
     */
    public final void startReceiving() {
        post(new Runnable() {
            @Override
            public void run() {
                if (socket == null || !socket.isConnected()) {

                    getCallback().onError(getTaskId(), Response.SOCKET_NOT_CONNECTED);
                    return;
                }

                // The buffer is at least 1024 bytes: a reported maximum of 990 gives 1024, and
                // 4096 gives 4096.
                int size = Math.max(1024, socket.getMaxReceivePacketSize());
                byte[] buffer = new byte[size];
                try {
                    getCallback().onStart(getTaskId());

                    int len;
                    // A return of -1 means end of stream and ends the loop with no callback. Each
                    // chunk is copied into an array of exactly len bytes because buffer is
                    // overwritten by the next read.
                    while ((len = socket.getInputStream().read(buffer)) != -1) {
                        TraceUtils.trace2("Bluetooth#Task", "receive#len" + len + "; " + "" + ("size:" + size));
                        byte[] data = new byte[len];
                        System.arraycopy(buffer, 0, data, 0, len);

                        getCallback().onData(getTaskId(), data);
                    }
                } catch (IOException e) {
                    // Once the task is no longer alive, the exception is treated as shutdown and
                    // only traced.
                    if (!isAlive()) {
                        TraceUtils.trace2("Bluetooth#Task", "socket has closed");
                        return;
                    }

                    closeSocket(socket);
                    socket = null;

                    getCallback().onError(getTaskId(), Response.SERVER_SOCKET_INTERRUPTED);
                    TraceUtils.trace2("Bluetooth#Task", "server socket has intercepted");
                }
            }
        });
    }

    /**
     * When the socket is not connected, only the shared callback hears about it and callback is
     * never called. On a write failure both callbacks are told, the per-call one with false and
     * WRITE_FAILED.
     */
    public void send(byte[] data, final BluetoothResponseCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (socket == null || !socket.isConnected()) {
                    getCallback().onError(getTaskId(), Response.SOCKET_NOT_CONNECTED);
                    return;
                }

                try {
                    OutputStream out = socket.getOutputStream();
                    out.write(data);
                    out.flush();

                    callback.onResponse(getTaskId(), true, Response.success());
                } catch (IOException e) {
                    getCallback().onError(getTaskId(), Response.WRITE_FAILED);
                    callback.onResponse(getTaskId(), false, Response.fromMessage(Response.WRITE_FAILED));
                }
            }
        });
    }

    @Override 
    public void onDestroy() {
        if (socket == null) {
            return;
        }

        // An IOException from any step skips the steps after it and is only traced; the socket
        // field is not cleared.
        try {
            socket.getInputStream().close();
            socket.getOutputStream().close();
            socket.close();
        } catch (IOException e) {
            TraceUtils.trace2("Bluetooth#Task", "onDestroy", Log.getStackTraceString(e));
        }
    }
}
