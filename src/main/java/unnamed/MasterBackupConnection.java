/*
 * Sends requests over a single backup LwpConnection to the master address and hands the first
 * response back. sendMessageInternal passes the message to the superclass, records it as
 * lastRequest and calls connectMaster, which builds a connection only when none is active.
 * pollMessage returns the pending queue's head only while the given connection is connected and in
 * auth state 2 or 3. onMessage cancels the matching timeout, tags a response and forwards it to
 * eventListener, and then onError empties both queues and fails the connection. onDisconnect and
 * onFailure null activeConnection, so the next send builds a fresh connection.
 */
package unnamed;

import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lwp.Connection;
import com.selrovel.protocol.android.lwp.LwpConnection;
import com.selrovel.protocol.android.lwp.LwpRequestConnection;
import com.selrovel.protocol.android.lws.LwsConnection;
import com.selrovel.protocol.connection.ConnectType;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.network.Network;
import com.selrovel.protocol.schedule.ScheduleEngine;
import com.selrovel.protocol.thread.IOExecutor;

import java.io.IOException;
import java.net.URI;

/**
 * activeConnection, pending, pendingRequests, status, networkState and the executors are
 * inherited. The methods that change them are synchronized on this object.
 */
public class MasterBackupConnection extends LwpRequestConnection implements BackupConnectionHost {

    /**
     * Receives every Response2 that onMessage accepts. While it is null, responses are still
     * tagged, and the connection is still closed afterwards.
     */
    public LwpConnection.LwpEventListener eventListener;
    /**
     * Only the latest sent message is kept, so a response to an earlier request does not cancel
     * that request's timeout task.
     */
    public ProtocolMessage lastRequest;
    public IpcService.LogTag logTag;

    /**
     * The parameter order differs from the other constructor: here the last parameter, executor,
     * is passed to super first. Callers must match the order of the overload they pick.
     */
    public MasterBackupConnection(Extension extension, ScheduleEngine engine, IOExecutor secondExecutor, IOExecutor executor) {
        super(executor, engine, extension, secondExecutor);
    }

    public MasterBackupConnection(IOExecutor executor, ScheduleEngine engine, Extension extension, IOExecutor secondExecutor) {
        super(executor, engine, extension, secondExecutor);
    }

    @Override
    public void onPushReady(Connection conn) {
    }

    @Override
    public void setEventListener(LwpConnection.LwpEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Does nothing while a connection exists or uri is null, so repeated calls never replace a
     * live connection. The new connection is created with the same 40982 used in the log tag, and
     * this object is added as its listener before the URI is set.
     */
    public synchronized void connectBackup(URI uri) {
        if (this.activeConnection == null && uri != null) {
            this.activeConnection = new LwpConnection(this.ioExecutor,
                    new CacheHeaderProvider(this.extension, 0),
                    40982, true, false, true, false,
                    this.extension, this.serialExecutor);
            TraceLogger.infoFormattedWithPrefix(this.getLogger(),
                    "[master-b] init backup conn to %s", this.activeConnection.toString());
            this.activeConnection.addListener(this);
            this.activeConnection.setUri(uri);
        }
    }

    private ProtocolMessage pollBackupMessage(LwpConnection conn) {
        // A null result means there is nothing to send yet; the message stays queued until a later
        // poll.
        if (conn.status() != Connection.Status.CONNECTED) {
            TraceLogger.infoFormattedWithPrefix(this.getLogger(),
                    "[master-b] poll backup not connected >> %s",
                    conn.toString());
            return null;
        }

        int authState = conn.currentAuthState();
        // Any other auth state also leaves the queue untouched.
        if (!(authState == 2
                || authState == 3)) {
            TraceLogger.infoFormattedWithPrefix(this.getLogger(),
                    "[master-b] poll backup not auth >> %s", conn.toString());
            return null;
        }
        // poll removes the head, so a message returned here is no longer in the queue when it is
        // sent.
        ProtocolMessage msg = this.pending.poll();
        if (msg == null) return null;

        TraceLogger.infoFormattedWithPrefix(this.getLogger(),
                "[master-b] poll backup >> %s, send %s",
                conn.getName(), msg.getPayload());
        return msg;
    }

    @Override
    public synchronized void onError(IOException e) {
        // Both queues are cleared before the connection is failed, so requests still waiting are
        // dropped rather than carried to a new connection.
        this.pending.clear();
        this.pendingRequests.clear();

        if (this.activeConnection != null) {
            TraceLogger.infoFormattedWithPrefix(this.getLogger(),
                    "[master-b] close %s", this.activeConnection.getName());
            this.activeConnection.fail(e);
        }
    }

    @Override
    public synchronized void authenticate(String pwd, ValueCallback3<Response2> callback) {
        // Only the hash of pwd is logged. A null pwd throws here, and without an active connection
        // the callback is never called.
        TraceLogger.infoFormattedWithPrefix(this.getLogger(),
                "[master-b] auth %s >> %s", pwd.hashCode(), this.getConnectionName());
        if (this.activeConnection != null) {
            this.activeConnection.registerAccount(pwd, callback);
        }
    }

    @Override
    public synchronized void connectMaster() {
        if (this.activeConnection != null) {
            return;
        }
        // A null MASTER URI from the schedule engine makes connectBackup a no-op, so the message
        // waits in the queue.
        this.connectBackup(this.scheduleEngine.getUri(ConnectType.MASTER));
    }

    @Override
    public synchronized void sendMessage(ProtocolMessage msg) {
        this.sendMessageInternal(msg, false);
    }

    @Override
    public synchronized void authenticateDevice(String deviceNum,
                               ValueCallback3<Response2> callback) {
        // Logs only the hash of deviceNum; as with authenticate, the callback is skipped when no
        // connection is active.
        TraceLogger.infoFormattedWithPrefix(this.getLogger(),
                "[master-b] deviceAuth %s >> %s", deviceNum.hashCode(), this.getConnectionName());
        if (this.activeConnection != null) {
            this.activeConnection.registerDevice(deviceNum, callback);
        }
    }

    @Override
    public boolean allowsRetry() {
        return false;
    }

    @Override
    public boolean isMasterRequired() {
        return false;
    }

    @Override
    public IpcService.LogTag getLogger() {
        // Built on first use and cached.
        IpcService.LogTag tag = this.logTag;
        if (tag == null) {
            tag = new IpcService.LogTag("[40982]");
            this.logTag = tag;
        }
        return tag;
    }

    @Override
    public void onRegistered(Connection conn) {
        TraceLogger.infoFormattedWithPrefix(this.getLogger(),
                "[master-b] account connected %s", conn.toString());
        // Account registration is handed to the inherited handleRegistered. Device registration is
        // only logged.
        this.handleRegistered(conn);
    }

    @Override
    public void onDeviceRegistered(Connection conn) {
        TraceLogger.infoFormattedWithPrefix(this.getLogger(),
                "[master-b] device connected %s", conn.toString());
    }

    @Override
    public void onAuthenticated(Connection conn) {
        TraceLogger.infoFormattedWithPrefix(this.getLogger(),
                "[master-b] device connected %s", conn.toString());
        // Authentication passes the connection to handleConnected with true.
        this.handleConnected(conn, true);
    }

    @Override
    public void onAuthInvalid(Connection conn) {
        TraceLogger.warnFormattedWithPrefix(this.getLogger(),
                "[master-b] account inval %s", conn.toString());
    }

    // GUESS: the empty p = onDeviceRegPending (the one listener event left unimplemented).
    @Override
    public void onDeviceRegPending(Connection conn) {
    }

    @Override
    public synchronized void onDisconnect(Connection conn, Throwable t) {
        TraceLogger.errorWithPrefix(this.getLogger(),
                "[master-b] backup disconnect " +
                        (conn != null ? conn.toString() : "conn is null"));
        // Resetting status and clearing activeConnection lets connectMaster build a new connection
        // on the next send.
        this.status = LwpRequestConnection.Status.DISCONNECTED;
        this.activeConnection = null;
    }

    @Override
    public ProtocolMessage pollMessage(LwpConnection connection, long idle) {

        ProtocolMessage msg = null;
        // Any exception from the checks or the queue is logged and turns into a null result
        // instead of reaching the caller.
        try {
            msg = this.pollBackupMessage(connection);
        } catch (Exception e) {
            TraceLogger.errorWithPrefixAndThrowable(this.getLogger(),
                    "[master-b] poll message error", e);
        }
        // GUESS: e0 = isTranIdOpt (the switch LwpRequestConnection's resend reads for the trans id);
        // release starts the trans id's send count again for the message sent anew on the backup.
        if (msg instanceof HttpRequest2 && LWPSwitch.isTranIdOpt()) {
            MessageResource id = msg.getTransId();
            if (id != null) id.release();
        }
        return msg;
    }

    @Override
    public void onMessage(LwpConnection conn, ProtocolMessage msg) {
        // Only Response2 messages are forwarded. Every message, whatever its type, still ends in
        // onError below.
        if (msg instanceof Response2) {
            TraceLogger.infoFormattedWithPrefix(this.getLogger(),
                    "[master-b] rev resp %s", msg.getMessageIdString());

            // 判断 rev req 的处理结果
            ProtocolMessage reqMsg = this.lastRequest;
            if (reqMsg != null
                    && reqMsg.getMessageIdString().equals(msg.getMessageIdString())) {
                TraceLogger.infoWithPrefix(this.getLogger(), "[master-b] rev resp remove timeout task");

                // The timeout task stored on the request is removed from ioExecutor so it does not
                // fire after the response has arrived. get() may return null, so the null check
                // matters.
                IOExecutor.Task2 task = (IOExecutor.Task2) reqMsg.getAttribute(AttributeKeys.TIMEOUT_TASK).get();
                if (task != null) this.ioExecutor.remove(task);
            }

            // 处理 request response
            msg.getAttribute(IS_BACKUP).set(true);
            msg.getAttribute(CHANNEL_STEP).set(1); // GUESS: 1 = the master's backup copy (3 QUIC, 6 gaea)

            LwpConnection.LwpEventListener listener = this.eventListener;
            if (listener != null) listener.onMessage(conn, msg);
        }

        // 无论收到什么消息都关闭当前 backup 连接
        this.onError(Connection.STOP_ERROR);
    }

    @Override
    public void onPing(final Connection conn) {
        TraceLogger.infoFormattedWithPrefix(this.getLogger(),
                "[master-b] conn sick %s", conn.toString());
        // A ping callback is treated as a sick connection and fails it with a ping timeout.
        conn.fail(new LwsConnection.PingTimeOutException());
    }

    @Override
    public synchronized void onNetworkChanged(Network.State2 state) {
        // A state equal to the stored one is ignored. A new state is stored, and a live connection
        // is failed; a new connection is only built once activeConnection has been cleared.
        if (this.networkState != null && this.networkState.equals(state)) return;

        this.networkState = state;
        if (null != this.activeConnection) {
            TraceLogger.infoFormattedWithPrefix(
                    this.getLogger(), "[master-b] network change, close %s %s",
                    this.activeConnection.toString(), LwsConnection.NETWORK_CHANGE_CLOSE);
            this.activeConnection.fail(LwsConnection.NETWORK_CHANGE_CLOSE);
        }
    }

    @Override
    public synchronized void sendMessageInternal(ProtocolMessage msg, boolean ignoreState) {
        // A null message is ignored before anything is logged or queued.
        if (msg == null) return;

        TraceLogger.infoFormattedWithPrefix(this.getLogger(),
                "[master-b] send %s", msg.getMessageIdString());

        // The message goes to the superclass first, then pendingRequests is cleared and
        // lastRequest is set, so onMessage can match the response to this message.
        super.sendMessage(msg);
        this.pendingRequests.clear();
        this.lastRequest = msg;

        // Builds the backup connection on demand; once it exists, close is called on it.
        this.connectMaster();

        if (this.activeConnection != null) {
            // p = Connection.close, as MasterConnection.sendMessage calls it at the same point.
            this.activeConnection.close();
        }
    }

    @Override
    public void failRequest(final HttpRequest2 request,
                   Connection connection,
                   Constants.Status status) {
        // Any error while removing the timeout is logged and does not stop the shutdown below.
        try {
            if (null != request) {
                TraceLogger.infoFormattedWithPrefix(
                        this.getLogger(), "[master-b] rev local resp %s", request.getMessageIdString());
                IOExecutor.Task2 task = (IOExecutor.Task2) request.getAttribute(AttributeKeys.TIMEOUT_TASK).get();
                if (task != null) this.ioExecutor.remove(task);
            }
        } catch (Exception e) {
            TraceLogger.errorWithPrefixAndThrowable(
                    this.getLogger(), "[Request] local response error ", e);
        }

        // The connection is shut down even when request is null or the cleanup above threw.
        this.onError(Connection.STOP_ERROR);
    }

    @Override
    public synchronized void onFailure(Connection conn, Throwable t) {
        TraceLogger.errorWithPrefixAndThrowable(this.getLogger(),
                "[master-b] backup connect failed "
                        + (conn != null ? conn.toString() : "conn is null"), t);
        // Same reset as onDisconnect, so a failed connect can be retried by the next send.
        this.status = LwpRequestConnection.Status.DISCONNECTED;
        this.activeConnection = null;
    }
}
