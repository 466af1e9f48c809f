/*
 * Builds a group of LwpConnection objects for one connection mode and reports a single outcome
 * from the group. It builds either one connection at a time through connectSerially, or through
 * connectParallel, where a repeating task starts a new attempt on a rotating URI list every 2 to 9
 * seconds for up to 15 seconds. Settings arrive through the fluent with* setters, and connect()
 * checks them before choosing serial or parallel. Every created connection carries the inner
 * BuilderEventListener, which passes events on to the outer eventListener. It also lets the first
 * authenticated, registered or failed result claim fallbackDone and end the group. Shared state is
 * guarded by the builder's monitor, and failures are fed back to the ScheduleEngine by marking
 * URIs failed, unstable or disabled.
 */
package com.selrovel.protocol.android.lwp;

import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.selrovel.protocol.android.DeviceListener;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.connection.ConnectType;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.network.Network;
import com.selrovel.protocol.schedule.ScheduleEngine;
import com.selrovel.protocol.schedule.VipUtil;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.AndroidUtils;
import com.selrovel.protocol.util.StringUtils;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import unnamed.IpcService;
import unnamed.ProtocolMessage;
import unnamed.HeaderSource;
import unnamed.ValueCallback3;

/**
 * 每次构建一批连接（串行或者并行）
 */
public class LwpConnectionBuilder implements IpcService {

    /**
     * Attached to every connection this builder creates. It decides when the group has one result
     * and passes events on to eventListener.
     */
    public BuilderEventListener internalListener;
    /**
     * Outer listener. It is set to null once the group's result is delivered, so later callbacks
     * are no longer forwarded to it.
     */
    public LwpConnection.LwpEventListener eventListener;
    public Context context;
    public Extension extension;
    /**
     * Mode code. Only 40961, 40968 and 40996 pass isParamInvalid, and the constructor treats 40961
     * as master and 40996 as quic.
     */
    public int type;
    public HeaderSource config;
    public boolean heartbeatEnabled = false;
    public boolean autoReconnect = false;
    public boolean secureChannel = false;
    public boolean masterMode = false;
    /**
     * Chooses connectSerially over connectParallel, and sets the monitor mode to 1 instead of 2.
     */
    public boolean serialMode = false;
    public boolean quicMode = false;

    /**
     * Kept so that connections created later by the parallel task also register the account at
     * creation.
     */
    public String authToken;
    public AuthCallback authCallback;

    public PendingIntent masterIntent;
    public PendingIntent quicIntent;

    /**
     * Pending connections of the current group. Each startBuild replaces the list, failed
     * connections are removed from it, and it is emptied once one connection wins.
     */
    public List<LwpConnection> connections;
    public IOExecutor executor;
    public IOExecutor serialExecutor;
    public ScheduleEngine scheduleEngine;

    public ConnectionStats monitor;

    /**
     * Next position in the URI list for the parallel task; it wraps back to 0 after the last URI.
     */
    public int uriIndex;
    /**
     * Next position in RETRY_DELAYS; it wraps back to 0 after the last entry.
     */
    public int delayIndex;
    /**
     * Set by the first onClose so the outer listener sees onClose once per build; resetBuild
     * clears it.
     */
    public volatile boolean started = false;
    /**
     * True while the parallel task should keep creating connections. A queued run exits when it
     * finds this false.
     */
    public volatile boolean building = false;
    /**
     * Becomes true when a success or failure has claimed the group's result, so that only one
     * notification is sent. It is set back to false only when a new build starts.
     */
    public volatile boolean fallbackDone = false;

    /**
     * Seconds between parallel attempts, used in turn: 2 s, 3 s and so on up to 9 s, then 2 s
     * again.
     */
    public static int[] RETRY_DELAYS = {2, 3, 4, 5, 6, 7, 8, 9};
    public static int RETRY_DELAY_COUNT = RETRY_DELAYS.length;
    /**
     * Cap compared with a delay that is already in milliseconds, so a capped 2000 ms delay becomes
     * 600.
     */
    public static long MAX_VIP_RETRY_DELAY = 10 * 60;

    /**
     * The last connection that failed or disconnected, and its cause. The parallel task reports
     * these in place of the generic timeout or stop error.
     */
    public Connection failedConnection;
    public Throwable failure;
    /**
     * The queued parallel task, kept so that resetBuild can remove it from the executor.
     */
    public IOExecutor.Task2 buildTask = null;
    public IpcService.LogTag logTag;

    /**
     * Context stays null, so modes 40961 and 40996 fail isParamInvalid unless the public context
     * field is assigned later.
     */
    public LwpConnectionBuilder(int mode) {
        this(null, mode);
    }

    public LwpConnectionBuilder(Context ctx, int mode) {
        context = ctx;
        type = mode;
        // Modes 40961 and 40996 turn on heartbeat, auto reconnect and the secure channel. Any
        // other mode stays slaver with all of these flags false.
        if (mode == 40961 || mode == 40996) {
            heartbeatEnabled = true;
            autoReconnect = true;
            secureChannel = true;
            if (mode == 40961) {
                masterMode = true;
            } else {
                quicMode = true;
            }
        }
        internalListener = new BuilderEventListener();
        monitor = new ConnectionStats(mode);
    }

    /**
     * Stores the token and wraps the callback for logging. It then registers the account on each
     * current connection that is connecting, handshaking or connected; connections in any other
     * state are skipped.
     */
    public synchronized void updateAuth(String token, ValueCallback3<Response2> callback) {
        authToken = token;
        authCallback = new AuthCallback(callback);
        if (connections != null && !connections.isEmpty()) {
            for (LwpConnection conn : connections) {
                if (null != conn) {
                    Connection.Status status = conn.status();
                    if (status == Connection.Status.CONNECTING
                            || status == Connection.Status.HANDSHAKE
                            || status == Connection.Status.CONNECTED) {
                        conn.registerAccount(authToken, authCallback);
                    }
                }
            }
        }
    }

    /**
     * Shallow reset: the build stops, but the pending connections stay in the list.
     */
    public void clearState() {
        reset();
    }

    /**
     * Master and quic differ only in the last argument, which is true for quic. Slaver gets no
     * context and no intents. Callers check hasTransport() before using the result.
     */
    public final LwpConnection createConnection() {
        LwpConnection conn;
        if (masterMode) {
            conn = new LwpConnection(executor, config, type, heartbeatEnabled, autoReconnect,
                    secureChannel, context, masterIntent, extension, serialExecutor, quicIntent, false);
        } else if (quicMode) {
            conn = new LwpConnection(executor, config, type, heartbeatEnabled, autoReconnect,
                    secureChannel, context, masterIntent, extension, serialExecutor, quicIntent, true);
        } else {
            conn = new LwpConnection(executor, config, type, heartbeatEnabled, autoReconnect,
                    secureChannel, null, null, extension, serialExecutor, null, false);
        }
        return conn;
    }

    /**
     * Registers the device only on connections that are already CONNECTED; the others are skipped,
     * not queued.
     */
    public synchronized void broadcastRequest(String mac, ValueCallback3<Response2> callback) {
        if (connections != null && !connections.isEmpty()) {
            for (LwpConnection conn : connections) {
                if (null != conn && conn.status() == Connection.Status.CONNECTED) {
                    conn.registerDevice(mac, callback);
                }
            }
        }
    }

    /**
     * Reports the build result to the monitor. Callers do this only after claiming fallbackDone,
     * so it happens once per build.
     */
    public final void setMonitorEnabled(boolean isSucc) {
        if (monitor == null) {
            return;
        }
        monitor.finishBuild(isSucc);
    }

    /**
     * Deep reset, which also empties the connection list.
     */
    public void clearConnections() {
        resetBuild(true);
    }

    public final String getModeName() {
        return masterMode ? "master" : (quicMode ? "quic" : "slaver");
    }

    public final ConnectType getConnectType() {
        return masterMode ? ConnectType.MASTER :
                (quicMode ? ConnectType.QUIC : ConnectType.SLAVER);
    }

    /**
     * True while the parallel task is running or connections are still pending.
     */
    public synchronized boolean hasActiveBuild() {
        return  building || (connections != null && !connections.isEmpty());
    }

    /**
     * Returns true when the parameters are invalid: the mode is unknown or any dependency is
     * missing. Master and quic additionally need a Context.
     */
    public final boolean isParamInvalid() {
        if (type != 40961 && type != 40968 && type != 40996) {
            return true;
        }
        if (masterMode || quicMode) {
            return (context == null || executor == null
                    || serialExecutor == null || scheduleEngine == null || extension == null ||
                    config == null);
        }
        return (executor == null || serialExecutor == null || scheduleEngine == null ||
                extension == null || config == null);
    }

    public final synchronized void reset() {
        resetBuild(false);
    }

    /**
     * Stops the parallel build by clearing building and removing the queued task. fallbackDone is
     * left untouched, so a result that has been claimed stays claimed.
     */
    public final synchronized void resetBuild(boolean isDeep) {
        building = false;

        uriIndex = 0;
        delayIndex = 0;
        started = false;

        // buildTask is set only in startBuild after the executor null check, so executor is set
        // whenever this branch runs.
        if (null != buildTask) {
            executor.remove(buildTask);
            buildTask = null;
        }

        failedConnection = null;
        failure = null;
        if (isDeep && connections != null && !connections.isEmpty()) {
            connections.clear();
        }
    }

    public LwpConnectionBuilder withMasterIntent(PendingIntent intent) {
        masterIntent = intent;
        return this;
    }

    public LwpConnectionBuilder withConfig(HeaderSource pip) {
        this.config = pip;
        return this;
    }

    public LwpConnectionBuilder withSerialMode(boolean serial) {
        serialMode = serial;
        return this;
    }

    public LwpConnectionBuilder withEventListener(LwpConnection.LwpEventListener l) {
        eventListener = l;
        return this;
    }

    public LwpConnectionBuilder withExtension(Extension wireContext) {
        extension = wireContext;
        return this;
    }

    @Override
    public IpcService.LogTag getLogTag() {
        if (null == logTag) {
            // Created on first use. The mode and hashCode keep log lines of separate builders
            // apart.
            logTag = new IpcService.LogTag("[" + type + "-" + hashCode() + "] ");
        }
        return logTag;
    }

    public LwpConnectionBuilder withQuicIntent(PendingIntent intent) {
        quicIntent = intent;
        return this;
    }

    public LwpConnectionBuilder withSerialExecutor(IOExecutor serialExecutor) {
        this.serialExecutor = serialExecutor;
        return this;
    }

    public LwpConnectionBuilder withScheduleEngine(ScheduleEngine scheduleEngine) {
        this.scheduleEngine = scheduleEngine;
        return this;
    }

    public LwpConnectionBuilder withExecutor(IOExecutor executor) {
        this.executor = executor;
        return this;
    }

    /**
     * Logs and does nothing when isParamInvalid reports a missing dependency or an unknown mode.
     */
    public void connect() {
        if (isParamInvalid()) {
            TraceLogger.warnFormattedWithPrefix(this.getLogTag(), "[builder] Connect to %s but param invalid", getModeName());
            return;
        }

        if (serialMode) {
            connectSerially();
        } else {
            connectParallel();
        }
    }

    /**
     * 根据智能路由服务，并行建立连接
     */
    public final void connectParallel() {
        if (null == scheduleEngine) {
            return;
        }
        // The engine supplies the URI list for this connect type; an empty or null list only logs.
        List<URI> uris = scheduleEngine.getUris(getConnectType());
        if (uris != null && !uris.isEmpty()) {
            // Resets the indexes to 0 and removes any queued task. The list itself is replaced in
            // startBuild.
            reset();
            startBuild(uris);
        } else {
            TraceLogger.infoFormattedWithPrefix(this.getLogTag(), "[builder] No uris for connection %s", getModeName());
        }
    }

    /**
     * 并行构建连接
     */
    public final void startBuild(final List<URI> uris) {

        if (executor == null) {
            return;
        }

        // A second call while a build is running is ignored, so only one task chain exists per
        // builder.
        if (building) {
            TraceLogger.debugFormatted("[builder] Connection build is running");
            return;
        }

        TraceLogger.infoFormattedWithPrefix(this.getLogTag(), "[builder] %s build task start with uris %d", getModeName(), uris.size());
        prepareMonitor();
        final long startTime = SystemClock.elapsedRealtime();
        // RETRY_DELAY_COUNT (8) is only the initial capacity; the list grows as the task adds
        // connections.
        connections = new ArrayList<LwpConnection>(RETRY_DELAY_COUNT);
        buildTask = new IOExecutor.Task2("connection-build") {
            @Override
            public void run() {
                // Decided under the lock but acted on after it is released, so the outer listener
                // runs without holding the builder's monitor.
                boolean notifyTimeout = false;
                boolean notifyStop = false;
                synchronized (LwpConnectionBuilder.this) {
                    // reset() from a winning connection or a new build clears building, and a run
                    // that is already queued then exits here.
                    if (!building) {
                        TraceLogger.infoFormattedWithPrefix(LwpConnectionBuilder.this.getLogTag(),
                                "[builder] %s build no running and exit", getModeName());
                        return;
                    }
                    long endTime = SystemClock.elapsedRealtime();
                    // The 15-second window is measured from startBuild. After it, no new
                    // connections are made, but those already in the list keep trying.
                    if (endTime - startTime < 15 * 1000) {
                        TraceLogger.infoFormattedWithPrefix(LwpConnectionBuilder.this.getLogTag(),
                                "[builder] %s build create for index %d", getModeName(), uriIndex);
                        final LwpConnection g = createConnection();
                        // A connection without a transport stops the whole build and claims a stop
                        // failure if no result was claimed yet.
                        if (g.hasTransport()) {
                            g.addListener(internalListener);
                            connections.add(g);
                            // Round robin over the URIs: with 3 URIs, the positions used are 0, 1,
                            // 2, 0, and so on.
                            URI uri = uris.get(uriIndex++);
                            if (uriIndex >= uris.size()) {
                                uriIndex = 0;
                            }
                            if (uri != null) {
                                g.setUri(uri);
                                TraceLogger.infoFormattedWithPrefix(LwpConnectionBuilder.this.getLogTag(),
                                        "[builder] %s build to %s , total %d",
                                        getModeName(), uri.toString(), connections.size());
                                // A token stored earlier by updateAuth is applied to each new
                                // connection.
                                if (!TextUtils.isEmpty(authToken)) {
                                    g.registerAccount(authToken, authCallback);
                                }
                            }

                            if (building) {
                                // Example: at delayIndex 0 the delay is 2 × 1000 = 2000 ms. After
                                // eight runs the index wraps and the delay is 2 s again.
                                long delay = RETRY_DELAYS[delayIndex++] * 1000;
                                if (delayIndex >= RETRY_DELAY_COUNT) {
                                    delayIndex = 0;
                                }
                                // uriIndex is at most 1 when the URI just used was the first in
                                // the list, or the last one so that the index wrapped. With two
                                // URIs this holds on every run.
                                if (uriIndex <= 1 && VipUtil.isVip(uri) && delay > MAX_VIP_RETRY_DELAY) {
                                    delay = MAX_VIP_RETRY_DELAY;
                                }
                                TraceLogger.infoFormattedWithPrefix(LwpConnectionBuilder.this.getLogTag(),
                                        "[builder] %s next build after %d", getModeName(), delay);
                                setDelay(delay);
                                // Resubmits this same task object, so buildTask still refers to it
                                // and reset can remove it.
                                executor.submitTask(this);
                            }
                        } else {
                            TraceLogger.infoFormattedWithPrefix(LwpConnectionBuilder.this.getLogTag(),
                                    "[builder] %s connection invalid", getModeName());
                            building = false;
                            if (!fallbackDone) {
                                fallbackDone = true;
                                setMonitorEnabled(false);
                                notifyStop = true;
                            }
                        }
                    } else {
                        TraceLogger.infoFormattedWithPrefix(
                                LwpConnectionBuilder.this.getLogTag(), "[builder] %s build conn timeout %d",
                                getModeName(), 15 * 1000);
                        building = false;
                        // The timeout claims the failure only when no connection is left.
                        // Otherwise the last remaining connection's onFailure or onDisconnect
                        // reports it, since building is now false.
                        if (connections.isEmpty() && !fallbackDone) {
                            fallbackDone = true;
                            setMonitorEnabled(false);
                            notifyTimeout = true;
                        }
                    }
                }

                if (notifyTimeout || notifyStop) {
                    if (eventListener != null) {
                        // The recorded cause takes priority; the generic timeout or stop error is
                        // used only when no connection has failed yet.
                        Throwable throwable = failure;
                        if (throwable == null) {
                            throwable = notifyTimeout ? Connection.CONNECT_TIMEOUT_ERROR : Connection.STOP_ERROR;
                        }
                        // The outer listener is cleared after the report, so it receives nothing
                        // more from this group.
                        eventListener.onFailure(failedConnection, throwable);
                        failedConnection = null;
                        eventListener = null;
                    }
                }
            }
        };

        // Both flags are set before submitting, so the first run sees building as true and a new
        // build can claim a result again.
        building = true;
        fallbackDone = false;
        executor.submitTask(buildTask);
    }

    public final void prepareMonitor() {
        if (monitor == null) {
            return;
        }
        // With no network, reporting is switched off. Nothing in this class turns it back on.
        Network.Type networkType = AndroidUtils.getNetworkSnapshotWith(null, true).type;
        if (networkType == null || networkType == Network.Type.NONE) {
            monitor.setReportEnabled(false);
        }
        // 1: 串行, 2: 并行
        monitor.setMode(serialMode ? 1 : 2);
    }

    /**
     * 根据智能路由服务，串行建立连接
     */
    public final void connectSerially() {
        // Creates one connection for the engine's next URI. building is true only while this
        // method runs, and the connection's later callbacks decide the result.
        if (null == scheduleEngine) {
            return;
        }
        if (building) {
            TraceLogger.debugFormatted("[builder] Connection build serially is running");
            return;
        }

        reset();
        building = true;
        fallbackDone = false;
        prepareMonitor();
        // The list is kept across serial calls, because reset() does not clear it.
        if (connections == null) {
            connections = new ArrayList<LwpConnection>(1);
        }
        LwpConnection g = createConnection();
        // Unlike the parallel path, a connection without a transport here returns without
        // notifying eventListener.
        if (!g.hasTransport()) {
            TraceLogger.infoFormattedWithPrefix(this.getLogTag(), "[builder] %s connection invalid", getModeName());
            building = false;
            return;
        }
        g.addListener(internalListener);
        connections.add(g);

        URI uri = scheduleEngine.nextUri(getConnectType());
        // A null URI leaves the connection without a URI set.
        if (uri != null) {
            g.setUri(uri);
        }
        TraceLogger.infoFormattedWithPrefix(getLogTag(), "[builder] %s build to %s serially", getModeName(), String.valueOf(g.getUri()));
        building = false;
    }

    /**
     * Logs the status code of each non-null response and passes it to the wrapped callback; a null
     * delegate is allowed.
     */
    public class AuthCallback implements ValueCallback3<Response2> {

        public ValueCallback3<Response2> delegate;

        public AuthCallback(ValueCallback3<Response2> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void accept(Response2 response) {
            if (response != null) {
                TraceLogger.infoFormattedWithPrefix(LwpConnectionBuilder.this.getLogTag(),
                        "[builder] auth callback : %d", response.getStatus().code);
            }
            if (null != delegate) {
                delegate.accept(response);
            }
        }
    }

    public static class Tools {

        // 判断异常是否需要标记 uri 失败
        public static boolean isRecoverable(Throwable t, boolean disconnected) {
            if (disconnected) {
                return t instanceof Connection.ConnectTimeoutException
                        || (t instanceof ConnectException && t.getMessage().contains("Connection timed out"))
                        || (t instanceof NoRouteToHostException);
            } else {
                return (t == null) || (t.getMessage() == null)
                        || (!t.getMessage().contains("Network is unreachable"))
                        || AndroidUtils.isNetworkConnectedWith(null);
            }
        }
    }

    /**
     * Counts failures for one transport. Once the count reaches the limit, it records the time,
     * and it keeps reporting a retreat for 15 minutes after the time it recorded.
     */
    public static class RetreatTracker {
        public static final int FAIL_LIMIT_TCP = 6;
        public static final int FAIL_LIMIT_QUIC = 8;
        /**
         * 15 × 60000 = 900000 ms.
         */
        public static final int RETREAT_WINDOW_MS = 15 * 60_000;
        public static final String RETREAT_KEY_PREFIX = "retreat_time";
        public static final String TRANSPORT_TCP = "tcp";
        public static final String TRANSPORT_QUIC = "quic";

        public int failCount = 0;
        public String transport;

        public RetreatTracker(int mode) {
            // Only mode 40996 uses quic; every other mode counts as tcp, with its own key and
            // limit.
            transport = (mode == 40996) ? TRANSPORT_QUIC : TRANSPORT_TCP;
        }

        public final int getFailLimit() {
            return TRANSPORT_QUIC.equals(transport) ? FAIL_LIMIT_QUIC : FAIL_LIMIT_TCP;
        }

        public final String getRetreatKey() {
            // Gives "retreat_time_tcp" or "retreat_time_quic", so the two transports keep separate
            // timestamps.
            return StringUtils.concat(RETREAT_KEY_PREFIX, "_", transport);
        }

        public synchronized void recordFailure() {
            failCount++;
        }

        public synchronized void resetFailures() {
            failCount = 0;
        }

        public boolean isRetreated() {
            boolean isRetreated = (failCount >= getFailLimit());
            if (isRetreated) {
                // Each call at or above the limit rewrites the time, which moves the 15-minute
                // window forward.
                AndroidUtils.saveLong(getRetreatKey(), ServerTimeUtil.getCurrentTime());
            } else {
                long retreatTime = AndroidUtils.getStoredLong(getRetreatKey());
                // A stored value of zero or less counts as no recorded retreat. Example: stored
                // 1000 s ago, which is 1,000,000 ms, is past the 900000 ms window, so the result
                // is false.
                if (retreatTime > 0) {
                    isRetreated = ((ServerTimeUtil.getCurrentTime() - retreatTime) < RETREAT_WINDOW_MS);
                }
            }

            TraceLogger.debugFormatted("[builder] conn [%s] retreated %b ", transport, isRetreated);

            return isRetreated;
        }
    }

    /**
     * 收集连接通道状态监视器使用，来决定构建eventListener，一组连接中只有一个连接回调
     */
    public class BuilderEventListener extends LwpConnection.LwpEventListener {

        /**
         * isFailure chooses markFailed over markUnstable. The slave flag is !masterMode, so quic
         * URIs are marked as slave.
         */
        private void markUriFailed(URI uri, boolean isFailure) {
            if (uri == null) {
                return;
            }
            TraceLogger.infoFormattedWithPrefix(getLogTag(), "[builder] mark uri fail %s", uri);
            boolean isSlave = !masterMode;
            if (isFailure) {
                scheduleEngine.markFailed(uri, isSlave);
            } else {
                scheduleEngine.markUnstable(uri, isSlave);
            }
            TraceLogger.infoFormattedWithPrefix(getLogTag(), "[builder] [builder] mark uri fail END");
        }

        @Override
        public void onPushReady(Connection conn) {
            // Exceptions thrown by the outer listener are logged and not passed on.
            try {
                if (null != eventListener) {
                    eventListener.onPushReady(conn);
                }
            } catch (Exception e) {
                TraceLogger.errorWithPrefix(getLogTag(), "[builder] Heartbeat exp");
            }
        }

        @Override
        public void onMessage(LwpConnection conn, ProtocolMessage message) {
            if (null != eventListener) {
                eventListener.onMessage(conn, message);
            }
        }

        /**
         * The listener is removed first, so the DIE_ERROR failure does not come back into this
         * builder's failure handling.
         */
        public final void detachConnection(LwpConnection conn) {
            if (conn == null) {
                return;
            }
            conn.removeListener(this);
            conn.fail(Connection.DIE_ERROR);
        }

        /**
         * Detaches each connection and then empties the list that was passed in.
         */
        public final void detachAll(List<LwpConnection> conns) {
            if (conns == null || conns.isEmpty()) {
                return;
            }
            for (LwpConnection conn : conns) {
                if (null != conn) {
                    detachConnection(conn);
                }
            }
            conns.clear();
        }

        @Override
        public void onAuthenticated(final Connection conn) {
            // The first connection to authenticate stops the task and claims the result. It is
            // then handed to the outer listener, and the other pending connections are detached. A
            // later winner detaches itself.
            TraceLogger.infoFormattedWithPrefix(getLogTag(), "[builder] %s connected and stop group", conn.toString());
            reset();
            boolean first;
            synchronized (LwpConnectionBuilder.this) {
                first = !fallbackDone;
                fallbackDone = true;
            }
            if (first) {
                setMonitorEnabled(true);
                // The outer listener is added before this one is removed, so no event is lost in
                // between.
                if (eventListener != null) {
                    ((LwpConnection) conn).addListener(eventListener);
                    ((LwpConnection) conn).removeListener(this);
                    eventListener.onAuthenticated(conn);
                    eventListener = null;
                }
            } else {
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "[builder] %s connected has notify", conn.toString());
                detachConnection((LwpConnection) conn);
                return;
            }

            // The winner leaves the list first, so that detachAll does not kill it.
            synchronized (LwpConnectionBuilder.this) {
                connections.remove(conn);
                detachAll(connections);
            }
        }

        @Override
        public void onRegistered(final Connection conn) {
            // Same flow as onAuthenticated, but triggered by account registration.
            TraceLogger.infoFormattedWithPrefix(getLogTag(), "[builder] %s account connected and stop group", conn.toString());
            reset();
            boolean first;
            synchronized (LwpConnectionBuilder.this) {
                first = !fallbackDone;
                fallbackDone = true;
            }
            if (first) {
                setMonitorEnabled(true);
                if (eventListener != null) {
                    ((LwpConnection) conn).addListener(eventListener);
                    ((LwpConnection) conn).removeListener(this);
                    eventListener.onRegistered(conn);
                    eventListener = null;
                }
            } else {
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "[builder] %s account connected has end", conn.toString());
                detachConnection((LwpConnection) conn);
                return;
            }

            synchronized (LwpConnectionBuilder.this) {
                connections.remove(conn);
                detachAll(connections);
            }
        }

        @Override
        public void onDeviceRegPending(final Connection con) {
        }

        @Override
        public void onDeviceRegistered(final Connection con) {
        }

        @Override
        public void onDeviceAuthInvalid(final Connection con) {
            TraceLogger.warnFormattedWithPrefix(getLogTag(), "[builder] device token invalid %s", con.toString());
            // A device token that the server rejects is reported to the extension as SERVER_ERROR.
            extension.onDeviceAuthResult(DeviceListener.DeviceAuthResult.SERVER_ERROR);
        }

        @Override
        public void onAuthInvalid(final Connection con) {
            TraceLogger.warnFormattedWithPrefix(getLogTag(), "[builder] account token invalid %s", con.toString());
            // An invalid account token makes the extension refresh it.
            extension.onTokenRefresh();
        }

        @Override
        public void onClose(final Connection conn) {
            TraceLogger.infoFormattedWithPrefix(getLogTag(), "[builder] Connection build onStart %s", conn.toString());
            // Passed on only once per build, because started is cleared only by resetBuild.
            if (!LwpConnectionBuilder.this.started) {
                LwpConnectionBuilder.this.started = true;
                if (null != eventListener) {
                    eventListener.onClose(conn);
                }
            }
        }

        @Override
        public void onPing(final Connection con) {

        }

        @Override
        public void onConnected(final Connection con) {

        }

        @Override
        public void onDisconnected(Connection conn) {
            TraceLogger.infoFormattedWithPrefix(getLogTag(), "[builder] Connection pubkey invalid %s", conn.toString());
            // Each such event asks the schedule engine to refresh.
            scheduleEngine.refresh(true);
        }

        @Override
        public void onConnectFailed(Connection conn) {
            TraceLogger.infoFormattedWithPrefix(getLogTag(), "[builder] Connection uri invalid %s", conn.toString());
            // Disables the connection's URI in the engine, with the same slave flag as
            // markUriFailed.
            scheduleEngine.disableUri(conn.getUri(), !masterMode);
        }

        @Override
        public void onHandshake(Connection conn) {
            // The extension clears its token before this connection is closed.
            extension.onTokenCleared();
            conn.close();
        }

        @Override
        public void onFailure(Connection conn, Throwable throwable) {
            boolean notifyStop = false;
            synchronized (LwpConnectionBuilder.this) {
                TraceLogger.infoFormattedWithPrefix(getLogTag(),
                        "[builder] Connection build connect fail %s, cause: %s",
                        conn.toString(), throwable.toString());
                // The list is empty after a winner detaches the others, so their later failures
                // are ignored here.
                if (connections.size() > 0) {
                    failedConnection = conn;
                    failure = throwable;
                    connections.remove(conn);
                    // Example: three connections are pending and the 15-second window has passed.
                    // The first two failures only mark their URIs, and the third empties the list
                    // and reports. Inside the window, an empty list does not end the build.
                    if (connections.isEmpty() && !building && !fallbackDone) {
                        LwpConnectionBuilder.this.reset();
                        LwpConnectionBuilder.this.fallbackDone = true;
                        setMonitorEnabled(false);
                        notifyStop = true;
                    } else if (Tools.isRecoverable(throwable, false)) {
                        markUriFailed(conn.getUri(), true);
                    }
                }
            }
            if (notifyStop) {
                if (eventListener != null) {
                    eventListener.onFailure(conn, throwable);
                    eventListener = null;
                }
            }
        }

        @Override
        public void onDisconnect(final Connection conn, final Throwable throwable) {
            boolean notifyStop = false;
            synchronized (LwpConnectionBuilder.this) {
                TraceLogger.infoFormattedWithPrefix(getLogTag(),
                        "[builder] Connection build disconnected %s, cause: %s",
                        conn.toString(), throwable.toString());

                if (connections.size() > 0) {
                    failedConnection = conn;
                    failure = throwable;
                    connections.remove(conn);
                    if (connections.isEmpty() && !building && !fallbackDone) {
                        LwpConnectionBuilder.this.reset();
                        LwpConnectionBuilder.this.fallbackDone = true;
                        setMonitorEnabled(false);
                        notifyStop = true;
                    } else {
                        markUriFailed(
                                conn.getUri(),
                                Tools.isRecoverable(throwable, true));
                    }
                }
            }

            if (notifyStop) {
                if (eventListener != null) {
                    eventListener.onDisconnect(conn, throwable);
                    eventListener = null;
                }
            }
        }
    }
}
