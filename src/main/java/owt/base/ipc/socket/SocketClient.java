/*
 * Sends framed packets over an Android local socket in the abstract namespace, connecting on the
 * first write. Each frame is the payload number, the body length, the body, the parameter length,
 * the parameter bytes, and then the send time as an int taken from elapsed realtime. An IO failure
 * closes the client for good, and every later write returns without sending.
 */
package owt.base.ipc.socket;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

import owt.base.ipc.IPCUtils;
import owt.base.log.OwtLog;

public class SocketClient {
    private static final String TAG = "SocketClient";

    private LocalSocket mLocalSocket;
    private String mAddress;
    private volatile boolean mClosed;

    /**
     * Scratch buffer reused for every 4-byte integer field, so two writes running at once on one
     * instance would interleave their frames.
     */
    private byte[] mIntegerBytesBuffer = new byte[4];

    public static SocketClient create(String address) {
        return new SocketClient(address);
    }

    /**
     * Returns null when connect fails, after closing the unconnected socket; write treats null as
     * a dropped packet.
     */
    private static LocalSocket createSocket(String address) {
        LocalSocket localSocket = new LocalSocket();
        try {
            LocalSocketAddress localAddress = new LocalSocketAddress(address,
                    LocalSocketAddress.Namespace.ABSTRACT);
            localSocket.connect(localAddress);
            return localSocket;
        } catch (IOException e) {
            OwtLog.logThrowable(TAG, e);
            try {
                localSocket.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return null;
        }
    }

    public SocketClient(String address) {
        mAddress = address;
    }

    public void write(final int payload, byte[] bytes, int offset, int size, byte[] parameter) {
        if (mClosed) {
            return;
        }
        // Connects lazily. If connecting fails, the packet is dropped and mLocalSocket stays null,
        // so the next write tries to connect again.
        if (mLocalSocket == null &&
                ((mLocalSocket = createSocket(mAddress)) == null)) {
            return;
        }
        try {
            // Truncated to int to fit the 4-byte time field; SocketServer subtracts it from its
            // own truncated clock.
            int writeTime = (int) SystemClock.elapsedRealtime();
            IPCUtils.intToBytes(payload, mIntegerBytesBuffer);
            mLocalSocket.getOutputStream().write(mIntegerBytesBuffer);
            IPCUtils.intToBytes(size, mIntegerBytesBuffer);
            mLocalSocket.getOutputStream().write(mIntegerBytesBuffer);
            mLocalSocket.getOutputStream().write(bytes, offset, size);
            int parameterSize = parameter == null ? 0 : parameter.length;
            IPCUtils.intToBytes(parameterSize, mIntegerBytesBuffer);
            mLocalSocket.getOutputStream().write(mIntegerBytesBuffer);
            if (parameter != null) {
                mLocalSocket.getOutputStream().write(parameter);
            }
            IPCUtils.intToBytes(writeTime, mIntegerBytesBuffer);
            mLocalSocket.getOutputStream().write(mIntegerBytesBuffer);

            mLocalSocket.getOutputStream().flush();
        } catch (IOException e) {
            Log.i(TAG, "socket client exception :" + mAddress + ", " + e.getMessage());
            // Closing sets mClosed, so a single IO error turns every later write into a no-op.
            close();
            return;
        }
    }

    /**
     * Can be called more than once. mClosed is volatile and is set before the socket closes, so a
     * write on another thread stops early.
     */
    public void close() {
        if (mClosed) {
            return;
        }
        Log.i(TAG, "socket client close :" + mAddress);
        try {
            mClosed = true;
            if (mLocalSocket != null) {
                mLocalSocket.close();
            }
        } catch (IOException e) {
            Log.i(TAG, "socket client close exception:" + mAddress + ", " + e.getMessage());
            OwtLog.logThrowable(TAG, e);
        }
    }
}
