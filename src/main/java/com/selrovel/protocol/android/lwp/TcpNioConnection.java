/*
 * Runs one non-blocking TCP connection through a shared NioSelectorManager. setUri arms a connect
 * timeout and enqueues the connection, and flush opens, registers and connects the channel once
 * onClose has set CONNECTING. The callbacks onClose, onAuthenticated, onData, onFailure and
 * onDisconnect each update status and forward to the listeners. Outgoing buffers wait in
 * writeQueue until writeBuffer polls them, and each send only asks the selector for write
 * interest. fail hands the error to the selector manager.
 */
package com.selrovel.protocol.android.lwp;

import android.net.TrafficStats;

import com.selrovel.protocol.android.log.ConLog;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.schedule.VipUtil;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.AndroidUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

import unnamed.IpcService;
import unnamed.LwpManager;

public class TcpNioConnection implements SelectableConnection, IpcService {
    /**
     * Copy-on-write so callbacks can iterate while listeners change; addListener and
     * removeListener ignore null.
     */
    public List<ConnectionListener2> listeners = new CopyOnWriteArrayList<ConnectionListener2>();
    public SocketChannel channel;




    /**
     * Random id returned by getName and printed by toString.
     */
    public String connectionId = AndroidUtils.generateRandomId();

    /**
     * Volatile because the executor, the callbacks and callers of sendBuffer all read it without
     * locking.
     */
    public volatile Status status;
    public NioSelectorManager selectorManager;
    public IOExecutor executor;

    public IOExecutor.Task2 connectTimeoutTask;

    public IOExecutor.Task2 writeTask;

    public IOExecutor.Task2 selectWriteTask;

    public SelectionKey selectionKey;

    public LogTag listenerCallback;


    public URI uri;
    public int trafficTag = -1;
    /**
     * One 4096-byte buffer, returned by every readBuffer call and reused for each read.
     */
    public ByteBuffer readBuffer = ByteBuffer.allocate(4096);
    /**
     * Double-ended so urgent buffers can jump to the front, and thread-safe so sendBuffer and
     * writeBuffer need no lock of their own.
     */
    public LinkedBlockingDeque<ByteBuffer> writeQueue = new LinkedBlockingDeque<ByteBuffer>();


    public TcpNioConnection(int tag, IOExecutor readExecutor) {
        this.trafficTag = tag;
        // getInstance receives true only for tag 0xA001, so that tag and all other tags are told
        // apart here.
        this.selectorManager = NioSelectorManager.getInstance(tag == 0xA001);
        // Runs the timeout, write-interest and onConnected notification tasks for this connection.
        this.executor = readExecutor;
        this.connectTimeoutTask = new NioConnectTimeoutTask();
        this.writeTask = new NioWriteTask();
        this.selectWriteTask = new NioSelectWriteTask();
        status = Status.INIT;
        try {
            uri = new URI("null");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void removeListener(ConnectionListener2 l) {
        if (l == null) {
            return;
        }
        listeners.remove(l);
    }

    @Override
    public void write(ByteBuffer buffer) {
        sendBuffer(buffer, false);
    }

    @Override
    public URI getUri() {
        return uri;
    }

    public void setListenerCallback(LogTag callback) {
        this.listenerCallback = callback;
    }

    @Override
    public LogTag getLogTag() {
        return getListenerCallback();
    }

    public LogTag getListenerCallback() {
        return listenerCallback;
    }

    @Override
    public void fail(Throwable error) {
        if (status == Status.CLOSED) {
            return;
        }
        // Only delegates; this class changes no state here and leaves the outcome to the selector
        // manager.
        selectorManager.onError(this, error);
    }

    @Override
    public void addListener(ConnectionListener2 l) {
        if (l == null) {
            return;
        }
        listeners.add(l);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public String getName() {
        return connectionId;
    }

    @Override
    public void setUri(URI uri) {
        // Only INIT or CONNECTFAILED may start a connect, so a failed attempt can be retried but a
        // closed one cannot.
        if (status != Status.INIT && status != Status.CONNECTFAILED) {
            return;
        }
        if (LwpManager.getInstance().getTransmission() == null) {
            TraceLogger.warnWithPrefix(getListenerCallback(), "Nio transmission is null and return");
            return;
        }
        // With connecting disabled, listeners get onFailure with STOP_ERROR and a 2000 ms timeout
        // is queued, whose fail call hands the error to the selector manager.
        if (!LwpManager.getInstance().getTransmission().isConnectEnabled()) {
            TraceLogger.warnWithPrefix(getListenerCallback(), "Nio connect req disabled and return");
            executor.submitTask(new IOExecutor.Task2("tcp-nio-connect-pause"){
                @Override
                public void run() {
                    for (ConnectionListener2 listener : listeners) {
                        if (listener != null) {
                            listener.onFailure(TcpNioConnection.this, STOP_ERROR);
                        }
                    }
                }
            });
            connectTimeoutTask.setDelay(2000L);
            executor.submitTask(connectTimeoutTask);
            return;
        }
        // Stored before connecting, because flush later reads the host and port from this field.
        this.uri = uri;
        // Example: an IPv6 host gets 2000 ms and any other host 15000 ms. This timer is the only
        // connect deadline, since a non-blocking SocketChannel.connect takes no timeout.
        if (VipUtil.isIpv6Host(uri)) {
            connectTimeoutTask.setDelay(2000L);
        } else {
            connectTimeoutTask.setDelay(15000L);
        }
        executor.submitTask(connectTimeoutTask);

        ConLog.logConnect(getListenerCallback(), uri);
        this.selectorManager.enqueue(this);
    }

    @Override
    public Socket getSocket() {
        return channel != null ? channel.socket() : null;
    }

    @Override
    public void onFailure(Connection connection, final Throwable t) {
        // CONNECTFAILED lets a later setUri retry, and the pending timeout is removed so it cannot
        // fire after this failure.
        status = Status.CONNECTFAILED;
        ConLog.logConnectFailWithError(getListenerCallback(), this, t);
        executor.remove(connectTimeoutTask);
        for (ConnectionListener2 listener : listeners) {
            if (listener != null) {
                listener.onFailure(TcpNioConnection.this, t);
            }
        }
    }

    @Override
    public void close() {
        // Queues selectWriteTask, which turns on OP_WRITE interest for selectionKey; sendBuffer
        // calls this after each enqueue.
        executor.submitTask(selectWriteTask);
    }


    public class NioSelectWriteTask extends IOExecutor.Task2 {

        public NioSelectWriteTask() {
            super("tcp-nio-select-write");
        }

        @Override
        public void run() {
            if (selectorManager != null) {
                selectorManager.setInterest(selectionKey, SelectionKey.OP_WRITE, true);
            }
        }
    }


    @Override
    public void onDisconnect(Connection connection, final Throwable t) {
        // Runs once; later calls see CLOSED and do nothing.
        if (status != Status.CLOSED) {
            status = Status.CLOSED;
            // The writeQueue is passed to the log, so buffers that were never sent show up there.
            ConLog.logDisconnectWithBuffer(getListenerCallback(), writeQueue, t);
            // Cancels the key so the selector stops reporting events for it, then closes the
            // channel.
            if (selectionKey != null) {
                synchronized (selectionKey) {
                    selectionKey.cancel();
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            for (ConnectionListener2 listener : listeners) {
                if (listener != null) {
                    listener.onDisconnect(TcpNioConnection.this, t);
                }
            }
        }
    }


    @Override
    public void sendBuffer(ByteBuffer buffer, boolean needFront) {
        if (status == Status.CLOSED) {
            return;
        }
        // needFront puts the buffer ahead of everything queued. Example: with queue [A, B], a
        // front push of C makes writeBuffer return C, then A, then B.
        if (needFront) {
            writeQueue.addFirst(buffer);
        } else {
            writeQueue.add(buffer);
        }
        // Each send asks again for write interest, so a newly queued buffer is not left waiting.
        close();
    }

    /**
     * Forwards onConnected to the listeners, but only if the status is still CONNECTED when the
     * task runs.
     */
    public class NioWriteTask extends IOExecutor.Task2 {

        public NioWriteTask() {
            super("tcp-nio-write");
        }

        @Override
        public void run() {
            if (status == Status.CONNECTED) {
                for (ConnectionListener2 listener : listeners) {
                    if (listener != null) {
                        listener.onConnected(TcpNioConnection.this);
                    }
                }
            }
        }
    }

    @Override
    public Status status() {
        return status;
    }

    @Override
    public void onConnected(Connection connection) {
        // Removing first keeps at most one notification pending, however often onConnected is
        // called.
        executor.remove(writeTask);
        executor.submitTask(writeTask);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        // status.code needs a non-null status, which the constructor sets to INIT; the socket
        // calls are wrapped so logging never throws.
        sb.append("status:").append(status.code).append(" ");
        sb.append(connectionId).append(" ");
        try {
            if (channel != null) {
                Socket socket = channel.socket();
                if (socket != null) {
                    sb.append(socket.getLocalSocketAddress());
                    sb.append(" >> ").append(socket.getRemoteSocketAddress());
                }
            }
        } catch (Throwable e) {
        }
        sb.append("]");
        return sb.toString();
    }

    public class NioConnectTimeoutTask extends IOExecutor.Task2 {

        public NioConnectTimeoutTask() {
            super("tcp-nio-connect-timeout", 15000, 15000);
        }

        @Override
        public void run() {
            fail(CONNECT_TIMEOUT_ERROR);
        }
    }

    @Override
    public void onAuthenticated(Connection connection) {
        // Setting CONNECTED and removing the timeout come before the notifications. A disconnect
        // arriving mid-loop makes the CLOSED check skip the remaining listeners.
        status = Status.CONNECTED;
        ConLog.logConnectSuccess(getListenerCallback(), this);
        executor.remove(connectTimeoutTask);
        for (ConnectionListener2 listener : listeners) {
            if (listener != null && status != Status.CLOSED) {
                listener.onAuthenticated(TcpNioConnection.this);
            }
        }
    }

    @Override
    public SocketChannel channel() {
        return channel;
    }

    @Override
    public ByteBuffer writeBuffer() {
        // Returns the head buffer, or null when nothing is queued.
        return writeQueue.poll();
    }

    @Override
    public void onData(Connection connection, ByteBuffer buffer) {
        // Data arriving after the close is dropped.
        if (status != Status.CLOSED) {
            for (ConnectionListener2 listener : listeners) {
                if (listener != null) {
                    listener.onData(this, buffer);
                }
            }
        }
    }

    @Override
    public void onClose(Connection connection) {
        if (status != Status.CLOSED) {
            // Moves to CONNECTING, the only state in which flush opens a channel.
            status = Status.CONNECTING;
            ConLog.logConnectStart(getListenerCallback());
            for (ConnectionListener2 listener : listeners) {
                if (listener != null) {
                    listener.onClose(this);
                }
            }
        }
    }

    @Override
    public ByteBuffer readBuffer() {
        return readBuffer;
    }

    @Override
    public void flush() throws IOException {
        // Returns quietly in any state other than CONNECTING.
        if (status != Status.CONNECTING) {
            return;
        }
        if (trafficTag != -1) {
            // TrafficStats tags are per thread, so the tag applies to whichever thread calls
            // flush.
            TrafficStats.setThreadStatsTag(trafficTag);
        }
        InetSocketAddress remoteAddress = new InetSocketAddress(uri.getHost(), uri.getPort());
        channel = SocketChannel.open();
        // Non-blocking, so connect below can return before the handshake ends.
        channel.configureBlocking(false);
        channel.socket().setTcpNoDelay(true);
        AndroidUtils.prepareSocketOptions();
        channel.socket().setReceiveBufferSize(1024 * 1024);
        channel.socket().setSendBufferSize(1024 * 1024);
        // Registered before connecting, and the key is kept for the OP_WRITE requests made through
        // close.
        selectionKey = this.selectorManager.register(this);
        channel.connect(remoteAddress);
    }

}
