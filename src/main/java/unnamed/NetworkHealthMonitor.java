/*
 * Tracks whether the device has network connectivity and runs one-off connection probes to a
 * scheduled server. The constructor registers a connectivity broadcast receiver that keeps the
 * volatile networkAvailable flag current for isNetworkAvailable. detectNetwork builds a fresh
 * connection, picks a target URI from the ScheduleEngine and attaches a DetectConnectionListener,
 * which turns connection events into calls on the caller's NetworkListener. The ScheduleEngine,
 * IOExecutor and Extension passed in are shared by every probe.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lwp.Connection;
import com.selrovel.protocol.android.lwp.ConnectionStats;
import com.selrovel.protocol.android.lwp.LwpConnection2;
import com.selrovel.protocol.android.lwp.LwpSession;
import com.selrovel.protocol.android.lwp.TcpNioConnection;
import com.selrovel.protocol.android.lws.ClientCodec;
import com.selrovel.protocol.android.lws.LwsConnection;
import com.selrovel.protocol.connection.CodecHandler;
import com.selrovel.protocol.connection.ConnectType;
import com.selrovel.protocol.schedule.ScheduleEngine;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.AndroidUtils;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;

public class NetworkHealthMonitor {

    public ScheduleEngine scheduleEngine;
    public IOExecutor ioExecutor;
    public Extension extension;
    /**
     * Written by the broadcast receiver and read from other threads through isNetworkAvailable,
     * hence volatile; it starts false and is seeded in the constructor.
     */
    public volatile boolean networkAvailable;

    /**
     * The fields are assigned before registerNetworkReceiver runs; connectivityReceiver is already
     * set because field initializers run before the constructor body.
     */
    public NetworkHealthMonitor(Context context, Extension extension, ScheduleEngine scheduleEngine, IOExecutor ioExecutor) {
        this.ioExecutor = ioExecutor;
        this.scheduleEngine = scheduleEngine;
        this.extension = extension;
        registerNetworkReceiver(context);
    }

    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that reports no connectivity is taken at its word; any other broadcast,
            // including a null intent, triggers a fresh query through
            // AndroidUtils.isNetworkConnectedWith.
            if (intent != null && intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                networkAvailable = false;
            } else {
                networkAvailable = AndroidUtils.isNetworkConnectedWith(context);
            }
        }
    };


    /**
     * Each call creates a separate connection that is not stored on this object, so its events
     * reach the caller only through the NetworkListener.
     */
    public void detectNetwork(final NetworkListener listener) {

        ConnectionStats connectionStats = new ConnectionStats(false);
        CodecHandler codecHandler = new CodecHandler(150, 1000, 1);
        String vhost = this.extension.getVhost();
        // The connection type depends on ClientCodec.isKaliumLoaded(): LwsConnection when true,
        // LwpSession otherwise; both sit on a TcpNioConnection driven by the shared IOExecutor and
        // use the Extension's vhost.
        Connection conn = ClientCodec.isKaliumLoaded() ?
                new LwsConnection(connectionStats, new TcpNioConnection(40968, ioExecutor), ioExecutor, vhost, false, codecHandler) :
                new LwpSession(connectionStats, new TcpNioConnection(40968, ioExecutor), ioExecutor, vhost, false, codecHandler);

        URI aURI = null;
        // Prefers the first slave URI whose host is not IPv6: for a list whose first host is IPv6
        // and second IPv4, the second is chosen. If the list is null, empty or holds only IPv6
        // hosts, the engine's single slave URI is used instead.
        List<URI> ipList = scheduleEngine.getUris(ConnectType.SLAVER);
        if (ipList != null && !ipList.isEmpty()) {
            for (URI uri : ipList) {
                if (!isIpv6Host(uri)) {
                    aURI = uri;
                    break;
                }
            }
        }
        if (aURI == null) {
            aURI = scheduleEngine.getUri(ConnectType.SLAVER);
        }
        TraceLogger.infoFormatted("[Health] detect network %s to %s", aURI, conn.toString());
        // The listener is attached before setUri so it is in place for any event that setting the
        // URI leads to.
        conn.addListener(new DetectConnectionListener(listener));
        conn.setUri(aURI);
    }

    /**
     * A host counts as IPv6 when it contains a colon, which in a URI host only an IPv6 literal
     * does; a null URI counts as not IPv6.
     */
    public final boolean isIpv6Host(URI uri) {
        if (uri == null) {
            return false;
        }
        return uri.getHost().contains(":") ? true : false;
    }

    /**
     * Maps connection events to NetworkListener calls. Each callback that reaches the listener
     * checks it for null and logs any Exception the listener throws instead of passing it back
     * into the connection.
     */
    public static class DetectConnectionListener implements LwpConnection2.LwpListener {
        public NetworkListener listener;

        public DetectConnectionListener(NetworkListener listener) {
            this.listener = listener;
        }

        @Override
        public void onConnected(Connection connection) {

        }

        /**
         * Success is reported only after authentication; the raw onConnected event above does
         * nothing.
         */
        @Override
        public void onAuthenticated(Connection connection) {
            try {
                if (this.listener != null) {
                    listener.onConnected();
                }
            } catch (Exception e) {
                TraceLogger.errorWithThrowable("[Health] detect onConnectFailed err " + connection, e);
            }
        }

        @Override
        public void onData(Connection connection, ByteBuffer buffer) {

        }

        @Override
        public void onData2(Connection connection, ByteBuffer byteBuffer) {

        }

        /**
         * A close is reported as onStartConnect, not as a failure.
         */
        @Override
        public void onClose(Connection connection) {
            try {
                if (this.listener != null) {
                    listener.onStartConnect();
                }
            } catch (Exception e) {
                TraceLogger.errorWithThrowable("[Health] detect onStartConnect err " + connection, e);
            }
        }

        @Override
        public void onHeartbeat(Connection connection) {

        }

        /**
         * A sent event is reported as a failure with the message "Uri is invalid".
         */
        @Override
        public void onSent(Connection connection) {
            try {
                if (this.listener != null) {
                    listener.onFailed(new Exception("Uri is invalid"));
                }
            } catch (Exception e) {
                TraceLogger.errorWithThrowable("[Health] detect onConnectFailed err " + connection, e);
            }
        }

        @Override
        public void onStopped(Connection connection) {
            //公钥失败
            try {
                if (this.listener != null) {
                    listener.onFailed(new Exception("Public key is invalid"));
                }
            } catch (Exception e) {
                TraceLogger.errorWithThrowable("[Health] detect onConnectFailed err " + connection, e);
            }
        }

        /**
         * Only a Connection.ConnectTimeoutException becomes a failure; any other disconnect cause
         * is dropped without notifying the listener.
         */
        @Override
        public void onDisconnect(Connection connection, Throwable throwable) {
            // Uri慢
            try {
                if (this.listener != null && throwable instanceof Connection.ConnectTimeoutException) {
                    listener.onFailed(new Exception(throwable));
                }
            } catch (Exception e) {
                TraceLogger.errorWithThrowable("[Health] detect onConnectFailed err " + connection, e);
            }
        }

        /**
         * Wraps the throwable in a new Exception, so the listener receives an Exception whatever
         * Throwable type caused the failure.
         */
        @Override
        public void onFailure(Connection connection, Throwable throwable) {
            try {
                if (this.listener != null) {
                    listener.onFailed(new Exception(throwable));
                }
            } catch (Exception e) {
                TraceLogger.errorWithThrowable("[Health] detect onConnectFailed err " + connection, e);
            }
        }

        @Override
        public void onClosed(Connection connection) {

        }

        @Override
        public void onStatusChanged(Connection connection) {

        }
    }


    /**
     * Returns the last value written by the constructor or the receiver; nothing is queried here.
     */
    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    /**
     * Seeds networkAvailable before registering, so the flag holds a value even before the first
     * broadcast; if either step throws, the error is logged and the flag keeps whatever it held,
     * false by default.
     */
    public final void registerNetworkReceiver(Context context) {
        try {
            networkAvailable = AndroidUtils.isNetworkConnectedWith(context);
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(connectivityReceiver, intentFilter);
        } catch (Exception e) {
            TraceLogger.errorWithThrowable("[Health] reg network change receiver err", e);
        }
    }
}
