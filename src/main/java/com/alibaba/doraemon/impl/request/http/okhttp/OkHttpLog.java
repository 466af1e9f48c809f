/*
 * Turns OkHttp's per-call events into log lines and timing records. Every event logs under an id
 * for the call, and when the request carries an OkHttpMonitorModel tag it also writes a
 * SystemClock.elapsedRealtime timestamp or other detail into that model. Because the clock is
 * monotonic since boot, subtracting two stamps gives a duration that wall-clock changes cannot
 * skew. callEnd and callFailed both close the record and hand it to OkHttpStatistic. Requests
 * without the tag are only logged.
 */
package com.alibaba.doraemon.impl.request.http.okhttp;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.impl.request.http.utils.IPv6Manager;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.Connection;
import okhttp3.Handshake;

public class OkHttpLog extends EventListener {
    private static final String TAG = "OkHttpStatistic";
    /**
     * Placeholder for any id, host, method or protocol that cannot be read.
     */
    private static final String UNKNOWN = "unknown";

    @Override
    public void callStart(Call call) {
        // Only this event logs the long url_method_hash id; later events log just the hash, which
        // ties their lines back to this one.
        DoraemonLog.outLogError(TAG, "[" + getRequestUuidFromCall(call) + "]  ---- call start");
        OkHttpMonitorModel monitorModel = getMonitorModel(call);
        if (monitorModel != null) {
            monitorModel.host = getRequestHost(call);
            monitorModel.method = getMethod(call);
            // endTime minus startTime, set in callEnd or callFailed, gives the whole call
            // duration.
            monitorModel.startTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void callEnd(Call call) {
        DoraemonLog.outLogError(TAG, "[" + getRequestUuidFromCallSimple(call) + "]  ---- callEnd");
        OkHttpMonitorModel monitorModel = getMonitorModel(call);
        if (monitorModel != null) {
            monitorModel.endTime = SystemClock.elapsedRealtime();
            monitorModel.callSuccess = true;
        }
        // The commit runs even when the request had no model, so it may receive null.
        OkHttpStatistic.getInstance().commit(monitorModel);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        DoraemonLog.outLogError(TAG, "[" + getRequestUuidFromCallSimple(call) + "]  ---- dnsEnd:" + domainName + "  size:" + inetAddressList.size());
        OkHttpMonitorModel monitorModel = getMonitorModel(call);
        if (monitorModel != null) {
            // Paired with dnsStartTime; for example, stamps of 1000 and 1042 mean the lookup took
            // 42 ms. Both stay unset when OkHttp skips DNS, such as on a reused connection.
            monitorModel.dnsEndTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        DoraemonLog.outLogError(TAG, "[" + getRequestUuidFromCallSimple(call) + "]  ---- dnsStart:" + domainName);
        OkHttpMonitorModel monitorModel = getMonitorModel(call);
        if (monitorModel != null) {
            monitorModel.dnsStartTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        DoraemonLog.outLogError(TAG, "[" + getRequestUuidFromCallSimple(call) + "]  ---- requestBodyEnd:" + byteCount);
        OkHttpMonitorModel monitorModel = getMonitorModel(call);
        if (monitorModel != null) {
            monitorModel.requestBodyEndTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        DoraemonLog.outLogError(TAG, "[" + getRequestUuidFromCallSimple(call) + "]  ---- requestBodyStart");
        OkHttpMonitorModel monitorModel = getMonitorModel(call);
        if (monitorModel != null) {
            monitorModel.requestBodyStartTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        DoraemonLog.outLogError(TAG, "[" + getRequestUuidFromCallSimple(call) + "]  ---- requestHeadersEnd");
        OkHttpMonitorModel monitorModel = getMonitorModel(call);
        if (monitorModel != null) {
            monitorModel.requestHeaderEndTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        DoraemonLog.outLogError(TAG, "[" + getRequestUuidFromCallSimple(call) + "]  ---- requestHeadersStart");
        OkHttpMonitorModel monitorModel = getMonitorModel(call);
        if (monitorModel != null) {
            monitorModel.requestHeaderStartTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        DoraemonLog.outLogError(TAG, "[" + getRequestUuidFromCallSimple(call) + "]  ---- responseBodyEnd");
        OkHttpMonitorModel monitorModel = getMonitorModel(call);
        if (monitorModel != null) {
            monitorModel.responseBodyEndTime = SystemClock.elapsedRealtime();
            // byteCount is the number of body bytes OkHttp reported reading.
            monitorModel.responseBodySize = byteCount;
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        DoraemonLog.outLogError(TAG, "[" + getRequestUuidFromCallSimple(call) + "]  ---- responseBodyStart");
        OkHttpMonitorModel monitorModel = getMonitorModel(call);
        if (monitorModel != null) {
            monitorModel.responseBodyStartTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        DoraemonLog.outLogError(TAG, "[" + getRequestUuidFromCallSimple(call) + "]  ---- responseHeadersEnd");
        OkHttpMonitorModel monitorModel = getMonitorModel(call);
        if (monitorModel != null) {
            monitorModel.responseHeaderEndTime = SystemClock.elapsedRealtime();
            if (response != null) {
                // The HTTP status code, such as 200 or 404.
                monitorModel.code = response.code();
            }
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        DoraemonLog.outLogError(TAG, "[" + getRequestUuidFromCallSimple(call) + "]  ---- responseHeadersStart");
        OkHttpMonitorModel monitorModel = getMonitorModel(call);
        if (monitorModel != null) {
            monitorModel.responseHeaderStartTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        DoraemonLog.outLogError(TAG, "[" + getRequestUuidFromCallSimple(call) + "]  ---- callFailed: " + ioe.getMessage());
        OkHttpMonitorModel monitorModel = getMonitorModel(call);
        if (monitorModel != null) {
            monitorModel.endTime = SystemClock.elapsedRealtime();
            monitorModel.callSuccess = false;
            // Stores the fully qualified exception class name, for example
            // java.net.SocketTimeoutException, not its message.
            monitorModel.callException = ioe.getClass().getName();
        }
        OkHttpStatistic.getInstance().commit(monitorModel);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        DoraemonLog.outLogError(TAG, "[" + getRequestUuidFromCallSimple(call) + "]  ---- connectStart: " + inetSocketAddress);
        OkHttpMonitorModel monitorModel = getMonitorModel(call);
        if (monitorModel != null) {
            monitorModel.connectStartTime = SystemClock.elapsedRealtime();
            // Only a freshly opened connection fires connectStart, so connectionAcquired uses an
            // empty connectionType to detect reuse.
            monitorModel.connectionType = "new";
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        DoraemonLog.outLogError(TAG, "[" + getRequestUuidFromCallSimple(call) + "]  ---- connectEnd, address: " + inetSocketAddress + "protocol" + protocol);
        OkHttpMonitorModel monitorModel = getMonitorModel(call);
        if (monitorModel != null) {
            monitorModel.connectEndTime = SystemClock.elapsedRealtime();
            if (protocol != null) {
                // This value may later be replaced in connectionAcquired, which reads the protocol
                // from the acquired connection.
                monitorModel.protocol = protocol.toString();
            } else {
                monitorModel.protocol = UNKNOWN;
            }
            if (inetSocketAddress != null) {
                // True when the connected address is an Inet6Address, false for IPv4.
                monitorModel.isIpV6 = inetSocketAddress.getAddress() instanceof Inet6Address;
            }
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioException) {
        DoraemonLog.outLogError(TAG, "[" + getRequestUuidFromCallSimple(call) + "]  ---- connectFailed:" + ioException.getMessage());
        OkHttpMonitorModel monitorModel = getMonitorModel(call);
        if (monitorModel != null) {
            // A failed attempt also sets connectEndTime; if OkHttp tries another route, a later
            // connectEnd or connectFailed overwrites it, so the model keeps only the last attempt.
            monitorModel.connectEndTime = SystemClock.elapsedRealtime();
            if (protocol != null) {
                monitorModel.protocol = protocol.toString();
            } else {
                monitorModel.protocol = UNKNOWN;
            }
            if (inetSocketAddress != null) {
                monitorModel.isIpV6 = inetSocketAddress.getAddress() instanceof Inet6Address;
            }
        }
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        DoraemonLog.outLogError(TAG, "[" + getRequestUuidFromCallSimple(call) + "]  ---- connectionAcquired: " + getConnectionUuid(connection));
        OkHttpMonitorModel monitorModel = getMonitorModel(call);
        if (monitorModel != null) {
            // Relies on OkHttp firing connectStart before connectionAcquired for a new connection;
            // if connectStart never came, the connection was taken from the pool.
            if (TextUtils.isEmpty(monitorModel.connectionType)) {
                //no connectStart, so this request is old connection
                monitorModel.connectionType = "reuse";
            }
            if (connection != null && connection.protocol() != null) {
                // The connection's own protocol overrides whatever connectEnd recorded; with no
                // connection or protocol it falls back to unknown.
                monitorModel.protocol = connection.protocol().toString();
            } else {
                monitorModel.protocol = UNKNOWN;
            }
            if (connection != null) {
                Socket socket = connection.socket();
                if (socket != null) {
                    monitorModel.isIpV6 = socket.getInetAddress() instanceof Inet6Address;
                }
            }
            // Records whether the device supports IPv6 at all, next to whether this connection
            // actually used it.
            monitorModel.isIpV6Support = IPv6Manager.getInstance().isIpV6Support();
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        // Only logged; the model records nothing on release.
        DoraemonLog.outLogError(TAG, "[" + getRequestUuidFromCallSimple(call) + "]  ---- connectionReleased: " + getConnectionUuid(connection));
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        DoraemonLog.outLogError(TAG, "[" + getRequestUuidFromCallSimple(call) + "]  ---- secureConnectEnd");
        OkHttpMonitorModel monitorModel = getMonitorModel(call);
        if (monitorModel != null) {
            // secureConnectionEndTime minus secureConnectionStartTime gives the TLS handshake
            // time; both stay unset for plain HTTP.
            monitorModel.secureConnectionEndTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        DoraemonLog.outLogError(TAG, "[" + getRequestUuidFromCallSimple(call) + "]  ---- secureConnectStart");
        OkHttpMonitorModel monitorModel = getMonitorModel(call);
        if (monitorModel != null) {
            monitorModel.secureConnectionStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Joins three values with "_": the request url, the same value getMethod returns, and
     * the call hash. For example "…_…_12345". Any missing part yields "unknown".
     */
    private String getRequestUuidFromCall(Call call) {
        if (call != null && call.request() != null && call.request().url() != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(call.request().url().toString());
            sb.append("_");
            sb.append(call.request().method());
            sb.append("_");
            sb.append(call.hashCode());
            return sb.toString();
        }
        return UNKNOWN;
    }

    /**
     * The decimal hashCode of the call, used as the short id on every event except callStart.
     */
    private String getRequestUuidFromCallSimple(Call call) {
        if (call == null) {
            return UNKNOWN;
        }
        return String.valueOf(call.hashCode());
    }

    private String getRequestHost(Call call) {
        if (call != null && call.request() != null && call.request().url() != null) {
            return call.request().url().host();
        }
        return UNKNOWN;
    }

    private String getMethod(Call call) {
        if (call != null && call.request() != null) {
            return call.request().method();
        }
        return UNKNOWN;
    }

    /**
     * The decimal hashCode of the connection, so acquire and release lines for the same connection
     * can be matched in the log.
     */
    private String getConnectionUuid(Connection connection) {
        if (connection == null) {
            return UNKNOWN;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(connection.hashCode());
        return sb.toString();
    }

    /**
     * Reads the request tag stored under the OkHttpMonitorModel class; null when there is no call
     * or request, or no such tag was attached when the request was built.
     */
    private OkHttpMonitorModel getMonitorModel(Call call) {
        if (call != null && call.request() != null) {
            return call.request().tag(OkHttpMonitorModel.class);
        }
        return null;
    }
}
