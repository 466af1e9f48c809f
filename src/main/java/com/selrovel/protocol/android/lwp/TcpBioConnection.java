/*
 * Runs one blocking TCP connection on three executors. A manager executor connects, closes and
 * sends notifications. A read executor repeats a blocking read of up to 4096 bytes. A write
 * executor performs each send and also runs the connect timeout. setUri starts a connect only from
 * INIT or CONNECTFAILED; on success it tunes the socket, sets CONNECTED and starts the read loop.
 * Any read or write error, end of stream or timeout goes through fail, which closes the socket,
 * notifies listeners and quits all three executors.
 */
package com.selrovel.protocol.android.lwp;

import android.net.TrafficStats;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.schedule.VipUtil;
import com.selrovel.protocol.thread.HandlerExecutor;
import com.selrovel.protocol.thread.IOExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.IpcService;
import unnamed.LwpManager;
import unnamed.StringConcat;

/**
 * Impl with BIO
 */
public class TcpBioConnection implements Connection, IpcService {
    /**
     * Copy-on-write, so the executor threads can iterate for callbacks while listeners are added
     * or removed on other threads; every call site skips null entries.
     */
    public List<ConnectionListener2> listeners = new CopyOnWriteArrayList<ConnectionListener2>();

    /**
     * Filled by generateId when the instance is created, so each connection has its own random hex
     * name, used by getName and toString.
     */
    public String connectionId = generateId();

    /**
     * Volatile because the manager, read and write threads all read it and it is set on the
     * manager thread.
     */
    public volatile Status status;

    public IOExecutor managerExecutor;
    public IOExecutor readExecutor;
    /**
     * One shared instance, queued by both close and startReadLoop.
     */
    public IOExecutor.Task2 triggerTask;
    public IOExecutor.Task2 connectTimeoutTask;
    public IOExecutor writeExecutor;
    public LogTag listenerCallback;
    public URI uri;

    public InputStream inputStream;
    public OutputStream outputStream;
    /**
     * -1 means untagged; any other value is applied with TrafficStats to the manager thread before
     * it connects the socket.
     */
    public int trafficTag = -1;

    public Socket socket;
    public InetSocketAddress remoteAddress;

    /**
     * Each executor name gets the tag appended, so connections with different tags get
     * distinguishable thread names.
     */
    public TcpBioConnection(int tag) {
        this.trafficTag = tag;
        this.status = Status.INIT;
        managerExecutor = new HandlerExecutor(StringConcat.concatWithInt("tcp_bio-manager", trafficTag));
        readExecutor = new HandlerExecutor(StringConcat.concatWithInt("tcp_bio-read", trafficTag));
        writeExecutor = new HandlerExecutor(StringConcat.concatWithInt("tcp_bio-write", trafficTag));
        connectTimeoutTask = new BioConnectTimeoutTask();
        triggerTask = new WriteTriggerTask();
        try {
            // "null" parses as a relative URI, so getUri returns a non-null placeholder until a
            // connect stores a real one.
            uri = new URI("null");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        // Removing first keeps the one shared trigger task from being queued twice. When it runs
        // it reports onConnected only if the status is CONNECTED at that moment.
        managerExecutor.remove(triggerTask);
        managerExecutor.submitTask(triggerTask);
    }

    /**
     * Forwards onConnected to the listeners, but only while status is CONNECTED when the task
     * runs, so a queued trigger after a close does nothing.
     */
    public class WriteTriggerTask extends IOExecutor.Task2 {
        public WriteTriggerTask() {
            super("tcp-bio-trg");
        }

        @Override
        public void run() {
            TraceLogger.infoFormattedWithPrefix(getListenerCallback(), "[io] T_B trg write >> %s", TcpBioConnection.this.getName());
            if (status == Status.CONNECTED) {
                for (ConnectionListener2 listener : listeners) {
                    if (listener != null) {
                        listener.onConnected(TcpBioConnection.this);
                    }
                }
            }
        }
    }

    @Override
    public void write(ByteBuffer buf) {
        sendBuffer(buf, false);
    }

    @Override
    public void removeListener(ConnectionListener2 l) {
        listeners.remove(l);
    }

    @Override
    public void sendBuffer(final ByteBuffer buf, final boolean priority) {
        // Cheap early exit. Status is checked again inside the task, because the connection may
        // close while the write is still queued.
        if (status == Status.CLOSED) {
            return;
        }
        // Sends queue on the single write thread, so they go out in submission order and the
        // caller never blocks on the socket.
        writeExecutor.submitTask(new IOExecutor.Task2("tcp-bio-write", 0L, 0L) {
            @Override
            public void run() {
                try {
                    if (status == Status.CLOSED) {
                        return;
                    }
                    TraceLogger.infoFormattedWithPrefix(getListenerCallback(), "[io] T_B write run >> %s", TcpBioConnection.this.getName());
                    // Writes the backing array from position up to limit, so buf must be
                    // array-backed and its position is left unchanged. Example: position 2 and
                    // limit 10 send array bytes 2 to 9, which is 8 bytes.
                    outputStream.write(buf.array(), buf.position(), buf.remaining());
                } catch (IOException e) {
                    TraceLogger.errorWithPrefixAndThrowable(getListenerCallback(), "[io] T_B write err >> " + TcpBioConnection.this.toString(), e);
                    // An IOException closes the whole connection through fail; nothing retries the
                    // write.
                    fail(e);
                }
            }
        });
    }

    @Override
    public String getName() {
        return connectionId;
    }

    @Override
    public void fail(final Throwable error) {
        if (status == Status.CLOSED) {
            return;
        }
        // The close runs on the manager executor, so it is ordered after any connect or
        // notification already queued there.
        managerExecutor.submitTask(new IOExecutor.Task2("tcp-bio-close") {
            @Override
            public void run() {
                // Checked again because several fail calls can queue close tasks before the first
                // one runs; only the first one acts.
                if (status != Status.CLOSED) {
                    status = Status.CLOSED;
                    TraceLogger.infoFormattedWithPrefix(getListenerCallback(), "[io] T_B close >> %s", TcpBioConnection.this.toString());
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    for (ConnectionListener2 listener : listeners) {
                        if (listener != null) {
                            listener.onDisconnect(TcpBioConnection.this, error);
                        }
                    }

                    // The executors are quit only after the listeners have received onDisconnect.
                    // From then on setUri rejects CLOSED, so this instance cannot connect again.
                    if (managerExecutor != null) {
                        managerExecutor.quit2();
                    }
                    if (writeExecutor != null) {
                        writeExecutor.quit2();
                    }
                    if (readExecutor != null) {
                        readExecutor.quit2();
                    }
                }
            }
        });
    }

    /**
     * Used after connect. The 600000 ms read timeout makes a read that waits 10 minutes without
     * data throw, and the read loop turns that into fail. Close lingers up to 4 seconds, and both
     * buffers are set to 64 KiB, replacing the 1 MiB sizes set before connecting.
     */
    public final void configureSocketOptions(Socket s) throws IOException {
        s.setSoTimeout(600000);
        s.setSoLinger(true, 4);
        s.setReuseAddress(false);
        s.setKeepAlive(false);
        s.setTcpNoDelay(true);
        s.setReceiveBufferSize(65536);
        s.setSendBufferSize(65536);
    }

    /**
     * Hashes 16 random bytes into a name-based UUID and keeps the hex of its upper 64 bits.
     * Long.toHexString drops leading zeros, so the id has at most 16 characters.
     */
    public final String generateId() {
        Random r = new Random();
        byte[] b = new byte[16];
        r.nextBytes(b);
        UUID u = UUID.nameUUIDFromBytes(b);
        return Long.toHexString(u.getMostSignificantBits());
    }

    @Override
    public void addListener(ConnectionListener2 l) {
        listeners.add(l);
    }


    @Override
    public URI getUri() {
        return uri;
    }

    @Override
    public Socket getSocket() {
        return socket;
    }

    @Override
    public Status status() {
        return status;
    }

    @Override
    public String toString() {
        // status.code needs a non-null status, which the constructor sets to INIT. The socket
        // calls are wrapped so that building a log string never throws.
        StringBuilder sb = new StringBuilder("[");
        if (connectionId != null) {
            sb.append(connectionId).append(" ");
        }
        sb.append("status:").append(status.code).append(" ");
        try {
            if (socket != null) {
                sb.append(socket.getLocalSocketAddress());
                sb.append(" >>> ").append(socket.getRemoteSocketAddress());
            }
        } catch (Throwable e) {
        }
        sb.append("]");
        return sb.toString();
    }

    @Override
    public void finalize() throws Throwable {
        // Stops the three executor threads when the object is collected, in case fail never ran.
        if (writeExecutor != null) {
            writeExecutor.quit2();
        }
        if (readExecutor != null) {
            readExecutor.quit2();
        }
        if (managerExecutor != null) {
            managerExecutor.quit2();
        }
        super.finalize();
    }

    private void startReadLoop() {
        // Schedules the repeating read first and then queues the trigger task, so listeners hear
        // onConnected only once reads are already scheduled.
        TraceLogger.infoFormattedWithPrefix(getListenerCallback(), "[io] T_B start RW %s", this);
        IOExecutor.Task2 task = new IOExecutor.Task2("tcp-bio-read", 0L, 0L) {
            // One buffer is reused by every run, and onData gets a wrapper over it. A listener
            // must copy any bytes it keeps past the callback, because the next read overwrites
            // them.
            public byte[] buf = new byte[4096];

            @Override
            public void run() {
                try {
                    TraceLogger.infoFormattedWithPrefix(getListenerCallback(), "[io] T_B loop read >> %s", TcpBioConnection.this.getName());
                    // Blocks until at least one byte arrives, the stream ends (-1) or the
                    // 10-minute socket timeout expires.
                    int size = inputStream.read(buf);
                    if (size != -1 && status != Status.CLOSED) {
                        for (ConnectionListener2 l : listeners) {
                            if (l != null) {
                                l.onData(TcpBioConnection.this, ByteBuffer.wrap(buf, 0, size));
                            }
                        }
                    }
                    // Stops repeating when the stream has ended or the status has left CONNECTED,
                    // for example after fail has set CLOSED.
                    if (status != Status.CONNECTED || size == -1) {
                        TraceLogger.infoFormattedWithPrefix(getListenerCallback(), "[io] T_B read loop exit >> %s,", TcpBioConnection.this.toString());
                        cancel();
                    }
                    // End of stream counts as a failure, so listeners get onDisconnect with a
                    // ReadDieException.
                    if (size == -1) {
                        TraceLogger.errorWithPrefix(getListenerCallback(), "[io] T_B read -1 >> " + TcpBioConnection.this.toString());
                        TcpBioConnection.this.fail(new ReadDieException());
                    }
                } catch (Throwable e) {
                    // Catches the socket timeout and also the error a blocked read raises when
                    // fail closes the socket. In that second case status is already CLOSED, so the
                    // fail call below returns at once.
                    TraceLogger.errorWithPrefixAndThrowable(getListenerCallback(), "[io] T_B loop exception >> " + TcpBioConnection.this.toString(), e);
                    cancel();
                    TcpBioConnection.this.fail(e);
                }
            }
        };
        readExecutor.scheduleRepeating(task);
        managerExecutor.submitTask(triggerTask);
    }

    /**
     * Calls fail with CONNECT_TIMEOUT_ERROR. setUri sets its delay and queues it on the write
     * executor, and the connect task removes it once connect has finished, whether it succeeded or
     * failed.
     */
    public class BioConnectTimeoutTask extends IOExecutor.Task2 {

        public BioConnectTimeoutTask() {
            super("tcp_bio_connect_timeout", 15000, 15000);
        }

        @Override
        public void run() {
            fail(CONNECT_TIMEOUT_ERROR);
        }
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
    public void setUri(final URI uri) {
        // Only INIT or CONNECTFAILED may start a connect, so a failed attempt can be retried but a
        // closed or live connection cannot.
        if (status != Status.INIT && status != Status.CONNECTFAILED) {
            return;
        }
        // Returns with no listener callback and no timeout queued.
        if (LwpManager.getInstance().getTransmission() == null) {
            TraceLogger.warnWithPrefix(getListenerCallback(), "[io] transmission is null and return");
            return;
        }
        if (!LwpManager.getInstance().getTransmission().isConnectEnabled()) {
            TraceLogger.warnWithPrefix(getListenerCallback(), "bio connect req disabled and return");
            // With connecting disabled, listeners get onFailure with STOP_ERROR. A 2000 ms timeout
            // is also queued, and its fail call closes the connection for good.
            managerExecutor.submitTask(new IOExecutor.Task2("tcp-bio-connect-pause") {
                @Override
                public void run() {
                    for (ConnectionListener2 listener : listeners) {
                        if (listener != null) {
                            listener.onFailure(TcpBioConnection.this, STOP_ERROR);
                        }
                    }
                }
            });
            connectTimeoutTask.setDelay(2000L);
            writeExecutor.submitTask(connectTimeoutTask);
            return;
        }
        managerExecutor.submitTask(new IOExecutor.Task2("tcp_bio_connect") {
            @Override
            public void run() {
                // Checked again on the manager thread, since two setUri calls may both pass the
                // outer check before either task runs.
                if (status == Status.INIT || status == Status.CONNECTFAILED) {
                    TraceLogger.infoFormattedWithPrefix(getListenerCallback(), "T_B Con start : %s", TcpBioConnection.this.toString());
                    // This uri is the method's parameter; the field keeps its old value until the
                    // next line.
                    if (uri != null) {
                        TcpBioConnection.this.uri = uri;
                        // Setting CONNECTING and calling onClose tells the listeners that a
                        // connect attempt is starting.
                        status = Status.CONNECTING;
                        for (ConnectionListener2 listener : listeners) {
                            if (listener != null) {
                                listener.onClose(TcpBioConnection.this);
                            }
                        }

                        if (trafficTag != -1) {
                            // TrafficStats tags are per thread, so the tag goes on the manager
                            // thread that creates and connects the socket.
                            TrafficStats.setThreadStatsTag(trafficTag);
                        }

                        try {
                            remoteAddress = new InetSocketAddress(uri.getHost(), uri.getPort());
                            socket = new Socket();
                            socket.setTcpNoDelay(true);
                            socket.setReceiveBufferSize(1024 * 1024);
                            socket.setSendBufferSize(1024 * 1024);
                            // Example: an IPv6 host gets a 2000 ms connect timeout and any other
                            // host 15000 ms. The outer timeout task below uses the same values.
                            int timeout = (VipUtil.isIpv6Host(uri)) ? 2000 : 15000;
                            socket.connect(remoteAddress, timeout);

                            // connect has returned, so the outer timeout is no longer needed;
                            // without this removal it would later call fail on a working
                            // connection.
                            writeExecutor.remove(connectTimeoutTask);
                            inputStream = socket.getInputStream();
                            outputStream = socket.getOutputStream();

                            configureSocketOptions(socket);
                            status = Status.CONNECTED;
                            TraceLogger.infoFormattedWithPrefix(getListenerCallback(), "T_B Con suc >> %s", TcpBioConnection.this.toString());
                            for (ConnectionListener2 listener : listeners) {
                                if (listener != null && status != Status.CLOSED) {
                                    listener.onAuthenticated(TcpBioConnection.this);
                                }
                            }
                            startReadLoop();
                        } catch (Exception e) {
                            TraceLogger.errorWithPrefixAndThrowable(getListenerCallback(), "T_B Con err", e);
                            writeExecutor.remove(connectTimeoutTask);
                            // CONNECTFAILED passes the guard in setUri, so a later call can try
                            // again with a new Socket.
                            status = Status.CONNECTFAILED;
                            for (ConnectionListener2 listener : listeners) {
                                if (listener != null) {
                                    listener.onFailure(TcpBioConnection.this, e);
                                }
                            }
                        }
                    } else {
                        for (ConnectionListener2 listener : listeners) {
                            if (listener != null) {
                                listener.onFailure(TcpBioConnection.this, new SocketException("url is null"));
                            }
                        }
                    }
                }
            }
        });
        // The timeout goes on the write executor because the manager thread is busy inside
        // socket.connect. Its delay matches the connect timeout chosen for the same host.
        if (VipUtil.isIpv6Host(uri)) {
            connectTimeoutTask.setDelay(2000L);
        } else {
            connectTimeoutTask.setDelay(15000L);
        }
        writeExecutor.submitTask(connectTimeoutTask);
    }
}
