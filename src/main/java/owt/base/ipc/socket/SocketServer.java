/*
 * Accepts one connection on a local server socket. On its own thread it reads frames in the layout
 * SocketClient writes and hands each body to the sink registered for the frame's payload number.
 * Sinks are added and removed under a lock on the sink array while the reader thread looks them
 * up. A read error, end of stream, or exception from a sink ends the thread and closes the server,
 * which stops every payload sharing it. The reader also totals transport time and packet count
 * from the senders' timestamps.
 */
package owt.base.ipc.socket;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;

import java.io.DataInputStream;
import java.io.IOException;

import owt.base.ipc.IPCServer;
import owt.base.ipc.IPCUtils;
import owt.base.log.OwtLog;

class SocketServer {
    private static final String TAG = "SocketServer";

    /**
     * Maps a payload number to its sink; frames whose payload has no sink are read and dropped.
     */
    private SparseArray<IPCServer.PacketSink> mSinks;
    private String mName;
    private Thread mThread;
    private LocalServerSocket mServerSocket;
    private LocalSocket mSocket;
    private volatile boolean mClosed;
    private byte[] mPacketBuffer;
    private byte[] mParamBuffer;
    private long mTotalTransportTime;
    private int mTotalPacketCount;

    public static SocketServer create(String address, String threadName, int bufferSize) {
        try {
            LocalServerSocket serverSocket = new LocalServerSocket(address);
            return new SocketServer(serverSocket, address, threadName, bufferSize);
        } catch (IOException ex) {
            OwtLog.logThrowable(TAG, ex);
            return null;
        }
    }

    /**
     * Finds the smallest power of two from 4 KB upward that holds the packet. For example, 10000
     * bytes grows 4096 to 8192 to 16384.
     */
    private int expandBufferSize(int packetLength) {
        // power growth
        int size = 4 * 1024;
        while (size < packetLength) {
            size *= 2;
        }
        return size;
    }

    private byte[] mIntegerBytesBuffer = new byte[4];

    public SocketServer(LocalServerSocket serverSocket, String address, String threadName, int bufferSize) {
        mSinks = new SparseArray<IPCServer.PacketSink>();
        mPacketBuffer = new byte[bufferSize];
        mServerSocket = serverSocket;
        mName = address;
        mThread = new Thread(threadName) {
            @Override
            public void run() {
                try {
                    // Accepts only one client; the loop serves that connection until close or an
                    // error.
                    LocalSocket localSocket = mServerSocket.accept();
                    // Published under the same lock that close takes, so close sees the socket
                    // once it has been accepted.
                    synchronized (SocketServer.this) {
                        mSocket = localSocket;
                    }
                    DataInputStream stream = new DataInputStream(mSocket.getInputStream());
                    while (!mClosed) {

                        stream.readFully(mIntegerBytesBuffer);
                        int payload = IPCUtils.bytesToInt(mIntegerBytesBuffer);

                        stream.readFully(mIntegerBytesBuffer);
                        int packetLength = IPCUtils.bytesToInt(mIntegerBytesBuffer);

                        if (mPacketBuffer.length < packetLength) {
                            mPacketBuffer = new byte[expandBufferSize(packetLength)];
                        }
                        // The same buffer is reused for every frame, so a sink must use or copy
                        // the bytes before onPacket returns.
                        stream.readFully(mPacketBuffer, 0, packetLength);

                        stream.readFully(mIntegerBytesBuffer);
                        int parameterLength = IPCUtils.bytesToInt(mIntegerBytesBuffer);
                        byte[] parameters = null;
                        if (parameterLength > 0) {
                            // Reallocated whenever the length differs, because readFully fills the
                            // whole array and the sink receives it with no separate length.
                            if (mParamBuffer == null || mParamBuffer.length != parameterLength) {
                                mParamBuffer = new byte[parameterLength];
                            }
                            stream.readFully(mParamBuffer);
                            parameters = mParamBuffer;
                        }

                        stream.readFully(mIntegerBytesBuffer);
                        int startTime = IPCUtils.bytesToInt(mIntegerBytesBuffer);
                        // Both clocks are truncated ints; int subtraction still gives the right
                        // gap across wrap-around as long as the real gap is small.
                        int endTime = (int) SystemClock.elapsedRealtime();
                        mTotalTransportTime += (endTime - startTime);
                        mTotalPacketCount += 1;
                        IPCServer.PacketSink sink;
                        synchronized (mSinks) {
                            sink = mSinks.get(payload);
                        }
                        if (sink != null) {
                            sink.onPacket(mPacketBuffer, 0, packetLength, parameters);
                        }
                    }
                } catch (Throwable e) {
                    Log.i(TAG, "socket server exception :" + mName + ", " + e.getMessage());
                    close();
                }
            }
        };
        mThread.start();
    }

    public void addPacketSink(int payload, IPCServer.PacketSink sink) {
        synchronized (mSinks) {
            // SparseArray.append is fastest when the key is larger than every existing key, as
            // with increasing payload numbers, but it handles any key.
            mSinks.append(payload, sink);
        }
    }

    public void removePacketSink(int payload) {
        synchronized (mSinks) {
            mSinks.remove(payload);
        }
    }

    /**
     * Can be called more than once, including from the reader thread's catch block. mClosed is set
     * first so the loop stops, and closing the accepted socket makes a blocked readFully fail.
     */
    public void close() {
        if (mClosed) {
            return;
        }
        Log.i(TAG, "socket server close :" + mName);
        try {
            mClosed = true;
            synchronized (SocketServer.this) {
                if (mSocket != null) {
                    mSocket.close();
                }
            }
            mServerSocket.close();
            mThread.interrupt();
        } catch (IOException e) {
            Log.i(TAG, "socket server close exception:" + mName + ", " + e.getMessage());
            OwtLog.logThrowable(TAG, e);
            return;
        }
    }
}
