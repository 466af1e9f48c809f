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
import com.selrovel.protocol.core.c;
import com.selrovel.protocol.network.Network;
import com.selrovel.protocol.schedule.ScheduleEngine;
import com.selrovel.protocol.thread.IOExecutor;

import java.io.IOException;
import java.net.URI;

/**
 * Runs each request over its own backup LwpConnection (c_3). The connection is created on demand
 * and closed after any message comes back.
 */
public class MasterBackupConnection extends LwpRequestConnection implements BackupConnectionHost {

    public LwpConnection.LwpEventListener eventListener;
    public ProtocolMessage lastRequest;

    public MasterBackupConnection(Extension extension, ScheduleEngine engine, IOExecutor secondExecutor, IOExecutor executor) {
        super(executor, engine, extension, secondExecutor);
    }

    public MasterBackupConnection(IOExecutor executor, ScheduleEngine engine, Extension extension, IOExecutor secondExecutor) {
        super(executor, engine, extension, secondExecutor);
    }

    @Override
    public void A(Connection conn) {
    }

    @Override
    public void setEventListener(LwpConnection.LwpEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Does nothing if a backup connection already exists or uri is null. This object is registered
     * as the listener before connect starts, so no early event is lost.
     */
    public synchronized void connectBackup(URI uri) {
        if (this.c_3 == null && uri != null) {
            this.c_3 = new LwpConnection(this.d,
                    new CacheHeaderProvider(this.g_2, 0),
                    40982, true, false, true, false,
                    this.g_2, this.e);
            TraceLogger.y(this.b4(),
                    "[master-b] init backup conn to %s", this.c_3.toString());
            this.c_3.e(this);
            this.c_3.l(uri);
        }
    }

    /**
     * Returns null, so nothing is sent, unless conn is CONNECTED and A0() reports state 2 or 3.
     */
    private ProtocolMessage pollBackupMessage(LwpConnection conn) {
        if (conn.status() != Connection.Status.CONNECTED) {
            TraceLogger.y(this.b4(),
                    "[master-b] poll backup not connected >> %s",
                    conn.toString());
            return null;
        }

        int authState = conn.A0();
        if (!(authState == 2
                || authState == 3)) {
            TraceLogger.y(this.b4(),
                    "[master-b] poll backup not auth >> %s", conn.toString());
            return null;
        }
        ProtocolMessage msg = this.pending.poll();
        if (msg == null) return null;

        TraceLogger.y(this.b4(),
                "[master-b] poll backup >> %s, send %s",
                conn.k(), msg.getPayload());
        return msg;
    }

    @Override
    public synchronized void onError(IOException e) {
        this.pending.clear();
        this.b.clear();

        if (this.c_3 != null) {
            TraceLogger.y(this.b4(),
                    "[master-b] close %s", this.c_3.k());
            this.c_3.b(e);
        }
    }

    @Override
    public synchronized void P(String pwd, ValueCallback3<c> callback) {
        // Only the hash of pwd is logged, never its text. A null pwd throws here before the null
        // check on c_3.
        TraceLogger.y(this.b4(),
                "[master-b] auth %s >> %s", pwd.hashCode(), this.z0());
        if (this.c_3 != null) {
            this.c_3.l0(pwd, callback);
        }
    }

    @Override
    public synchronized void S() {
        if (this.c_3 != null) {
            return;
        }
        this.connectBackup(this.f.q(ConnectType.MASTER));
    }

    @Override
    public synchronized void sendMessage(ProtocolMessage msg) {
        this.sendMessageInternal(msg, false);
    }

    @Override
    public synchronized void V(String deviceNum,
                               ValueCallback3<c> callback) {
        // Only the hash of deviceNum is logged. A null deviceNum throws here.
        TraceLogger.y(this.b4(),
                "[master-b] deviceAuth %s >> %s", deviceNum.hashCode(), this.z0());
        if (this.c_3 != null) {
            this.c_3.u0(deviceNum, callback);
        }
    }

    @Override
    public boolean Z() {
        return false;
    }

    @Override
    public boolean a0() {
        return false;
    }

    @Override
    public LogPrefix.Tag b4() {
        // Built on first use and cached in s.
        LogPrefix.Tag tag = this.s;
        if (tag == null) {
            tag = new LogPrefix.Tag("[40982]");
            this.s = tag;
        }
        return tag;
    }

    @Override
    public void b(Connection conn) {
        TraceLogger.y(this.b4(),
                "[master-b] account connected %s", conn.toString());
        this.i0(conn);
    }

    @Override
    public void r(Connection conn) {
        TraceLogger.y(this.b4(),
                "[master-b] device connected %s", conn.toString());
    }

    @Override
    public void m(Connection conn) {
        TraceLogger.y(this.b4(),
                "[master-b] device connected %s", conn.toString());
        this.m0(conn, true);
    }

    @Override
    public void e(Connection conn) {
        TraceLogger.W(this.b4(),
                "[master-b] account inval %s", conn.toString());
    }

    @Override
    public void p(Connection conn) {
    }

    @Override
    public synchronized void q(Connection conn, Throwable t) {
        TraceLogger.e(this.b4(),
                "[master-b] backup disconnect " +
                        (conn != null ? conn.toString() : "conn is null"));
        this.k = LwpRequestConnection.Status.DISCONNECTED;
        this.c_3 = null;
    }

    @Override
    public ProtocolMessage o0(LwpConnection connection, long idle) {

        ProtocolMessage msg = null;
        try {
            msg = this.pollBackupMessage(connection);
        } catch (Exception e) {
            TraceLogger.f(this.b4(),
                    "[master-b] poll message error", e);
        }
        if (msg instanceof HttpRequest2 && LWPSwitch.e0()) {
            MessageResource2 id = msg.getTransId();
            if (id != null) id.release();
        }
        return msg;
    }

    @Override
    public void C(LwpConnection conn, ProtocolMessage msg) {
        if (msg instanceof c) {
            TraceLogger.y(this.b4(),
                    "[master-b] rev resp %s", msg.getMessageIdString());

            // 判断 rev req 的处理结果
            ProtocolMessage reqMsg = this.lastRequest;
            if (reqMsg != null
                    && reqMsg.getMessageIdString().equals(msg.getMessageIdString())) {
                TraceLogger.x(this.b4(), "[master-b] rev resp remove timeout task");

                IOExecutor.Task2 task = (IOExecutor.Task2) reqMsg.getAttribute(AttributeKeys.TIMEOUT_TASK).get();
                if (task != null) this.d.m(task);
            }

            // 处理 request response
            msg.getAttribute(BACKUP_FLAG_KEY).set(true);
            msg.getAttribute(BACKUP_STATE_KEY).set(1);

            LwpConnection.LwpEventListener listener = this.eventListener;
            if (listener != null) listener.C(conn, msg);
        }

        // 无论收到什么消息都关闭当前 backup 连接
        this.onError(Connection.R7);
    }

    @Override
    public void l(final Connection conn) {
        TraceLogger.y(this.b4(),
                "[master-b] conn sick %s", conn.toString());
        conn.b(new LwsConnection.PingTimeOutException());
    }

    @Override
    public synchronized void g0(Network.b state) {
        // A repeated report of the same network state is ignored. Any real change closes the
        // current backup connection.
        if (this.h_2 != null && this.h_2.equals(state)) return;

        this.h_2 = state;
        if (null != this.c_3) {
            TraceLogger.y(
                    this.b4(), "[master-b] network change, close %s %s",
                    this.c_3.toString(), LwsConnection.u);
            this.c_3.b(LwsConnection.u);
        }
    }

    @Override
    public synchronized void sendMessageInternal(ProtocolMessage msg, boolean ignoreState) {
        if (msg == null) return;

        TraceLogger.y(this.b4(),
                "[master-b] send %s", msg.getMessageIdString());

        super.T(msg);
        this.b.clear();
        this.lastRequest = msg;

        this.S();

        if (this.c_3 != null) {
            this.c_3.p();
        }
    }

    @Override
    public void b0(final HttpRequest2 request,
                   Connection connection,
                   Constants.Status status) {
        try {
            if (null != request) {
                TraceLogger.y(
                        this.b4(), "[master-b] rev local resp %s", request.getMessageIdString());
                IOExecutor.Task2 task = (IOExecutor.Task2) request.getAttribute(AttributeKeys.TIMEOUT_TASK).get();
                if (task != null) this.d.m(task);
            }
        } catch (Exception e) {
            TraceLogger.f(
                    this.b4(), "[Request] local response error ", e);
        }

        this.onError(Connection.R7);
    }

    @Override
    public synchronized void o(Connection conn, Throwable t) {
        TraceLogger.f(this.b4(),
                "[master-b] backup connect failed "
                        + (conn != null ? conn.toString() : "conn is null"), t);
        this.k = LwpRequestConnection.Status.DISCONNECTED;
        this.c_3 = null;
    }
}
