package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.connection.LWPConnection;
import com.selrovel.protocol.connection.a_2;
import com.selrovel.protocol.core.Constants.Status;
import com.selrovel.protocol.core.c;
import com.selrovel.protocol.file.download.Constants.ErrorCode;
import com.selrovel.protocol.file.download.Downloader;
import com.selrovel.protocol.file.download.FileItem;
import com.selrovel.protocol.file.download.FileSegment;
import com.selrovel.protocol.file.h;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads one file per request over a streaming connection and reports segments, completion and
 * errors to the listeners.
 */
public class LwpFileDownloader extends BaseFileDownloader {

    /**
     * Request timeout in milliseconds. The default is two minutes.
     */
    public long timeoutMillis = 120000;

    public LwpFileDownloader(Context context, DownloadEnvironment env) {
        super(context, env, null);
    }

    public LwpFileDownloader(Context context, DownloadEnvironment env, Downloader.Controller controller, Map<String, String> tunnel) {
        super(context, env, controller);
        if (tunnel != null) {
            // The "timeOut" tunnel entry replaces the default only if it parses to a positive int;
            // empty, non-numeric, zero or negative values are ignored.
            String timeout = tunnel.get("timeOut");
            if (!TextUtils.isEmpty(timeout)) {
                try {
                    int lwpTimeOut = Integer.parseInt(timeout);
                    if (lwpTimeOut > 0) {
                        this.timeoutMillis = lwpTimeOut;
                    }
                } catch (NumberFormatException e) {
                    // an invalid value keeps the default timeout
                }
            }
        }
    }

    public static void dispatchResponse(LwpFileDownloader downloader, c response, TaskController task,
            long time, int hash) {
        downloader.handleResponse(response, task, time, hash);
    }

    public String extractFileName(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return uri;
        }
        if (uri.length() > 4) {
            String scheme = uri.substring(0, 3);
            if ("lwp".equals(scheme.toLowerCase())) {
                uri = Uri.parse("http" + uri.substring(3)).getLastPathSegment();
            }
        }

        return uri;
    }

    /**
     * Branches on the response status. PARTIAL stores a segment and reports progress. OK completes
     * the file. BAD_REQUEST and INTERNAL_SERVER_ERROR decode a ResultError. Any other status uses
     * its code and the body text.
     */
    public final void handleResponse(c response, TaskController task, long time, int uriHashCode) {
        Serializer2 serializer = null;
        Status st = response.g0();
        try {
            // The body's serializer is chosen by the response's "dt" header.
            serializer = StrategyRegistry.select(response.J("dt"));
            if (st == Status.PARTIAL) {
                FileSegment segment = BaseFileDownloader.toSegment((com.selrovel.protocol.file.f) serializer.deserialize(
                        response.M(), com.selrovel.protocol.file.f.class));

                TraceLogger.infoFormatted("[down] down segment [%d %d] %s len %d",
                        segment.getStart(), segment.getEnd(), uriHashCode,
                        segment.getData() == null ? 0 : segment.getData().length);
                segment.setController(task);
                // If the segment cannot be stored, listeners get FILE_HANDLE_ERROR and no progress
                // is reported for it.
                if (!this.fileStore.store(segment)) {
                    ErrorCode errorCode = ErrorCode.FILE_HANDLE_ERROR;
                    notifyException(response, String.valueOf(errorCode.code()), errorCode.reason());
                } else {
                    // Multiplying in long before dividing keeps precision: end 512 of total 2048
                    // gives 25. A total length of 0 throws here and ends up as UNKNOWN_ERROR.
                    int percent = (int) (segment.getEnd() * 100L / segment.getTotalLength());
                    if (percent > 100) {
                        percent = 100;
                    }
                    for (Downloader.a_2 l : this.listeners) {
                        if (l != null) {
                            l.onProgress(segment, percent);
                        }
                    }
                }
            } else if (st == Status.OK) {
                long elapse = SystemClock.elapsedRealtime() - time;
                com.selrovel.protocol.file.f downFileInfo = (com.selrovel.protocol.file.f) serializer.deserialize(response.M(),
                        com.selrovel.protocol.file.f.class);
                // An empty body still completes the download, using a default file info.
                if (downFileInfo == null) {
                    downFileInfo = new com.selrovel.protocol.file.f();
                }
                FileSegment finishSegment = BaseFileDownloader.toSegment(downFileInfo);
                TraceLogger
                        .A("[down] down finish %s len %d, elapse %d",
                                uriHashCode, finishSegment.getTotalLength(),
                                elapse);

                FileSegment.DownloadStatisticObject statisticObject = finishSegment
                        .getDownloadStatisticsObject();
                if (statisticObject != null) {
                    TraceLogger
                            .A(
                                    "[down] down finish recvRpcRequestTime = %d, startRequestOssTime = %d, recvOssFirstPacketRt = %d, recvOssCompleteRt = %d, missLocalAndBackToOrigin = %s",
                                    statisticObject.recvRpcRequestTime(),
                                    statisticObject.startRequestOssTime(),
                                    statisticObject.recvOssFirstPacketRt(),
                                    statisticObject.recvOssCompleteRt(),
                                    String.valueOf(statisticObject.missLocalAndBackToOrigin()));
                }

                // The store is completed before any listener receives onFinish.
                this.fileStore.complete(finishSegment);
                for (Downloader.a_2 l2 : this.listeners) {
                    if (l2 != null) {
                        // Adapter listeners first get the "domain" header, or a null map when it
                        // is absent, flagged true for success.
                        if (l2 instanceof Downloader.DownloadListenerAdapter) {
                            String isLwpMode = response.J("domain");
                            HashMap<String, String> map = null;
                            if (!TextUtils.isEmpty(isLwpMode)) {
                                map = new HashMap<>(1);
                                map.put("domain", isLwpMode);
                            }
                            ((Downloader.DownloadListenerAdapter) l2).onExtraInfo(true, map);
                        }
                        l2.onFinish(finishSegment);
                    }
                }
            } else if (st == Status.BAD_REQUEST || st == Status.INTERNAL_SERVER_ERROR) {
                long elapse = SystemClock.elapsedRealtime() - time;
                ResultError error = (ResultError) serializer.deserialize(response.M(),
                        ResultError.class);
                // When no error body can be decoded, the code and reason fall back to
                // UNKNOWN_ERROR.
                String code = error == null ? "" +
                        ErrorCode.UNKNOWN_ERROR.code() : error.code;
                String reason = error == null ? ErrorCode.UNKNOWN_ERROR.reason() : error.reason;
                TraceLogger.error("[down] down err " + uriHashCode + " " + code + " " + reason +
                        ", elapse " + elapse);
                // The store is told about the error before the listeners are.
                this.fileStore.reportError(code, reason);
                notifyException(response, code, reason);
            } else {
                long elapse = SystemClock.elapsedRealtime() - time;
                String code = String.valueOf(st.code);
                String reason = "";
                if (response.M() != null) {
                    // The body is read as UTF-8 text and used as the reason. With no body, the
                    // reason stays empty.
                    reason = new String(response.M(), "utf-8");
                }
                TraceLogger
                        .g("[down] down err " + uriHashCode + " " + code + " " + reason
                                + ", elapse " + elapse);
                this.fileStore.reportError(code, reason);
                notifyException(response, code, reason);
            }
        } catch (Exception e) {
            ErrorCode errorCode = ErrorCode.UNKNOWN_ERROR;
            notifyException(response, String.valueOf(errorCode.code()), errorCode.reason());
        }
    }

    /**
     * Calls onException on every non-null listener. Adapters first get onExtraInfo(false, ...)
     * with the domain header, but only when a response exists.
     */
    public final void notifyException(c response, String code, String reason) {
        for (Downloader.a_2 l : this.listeners) {
            if (l != null) {
                if (response != null && (l instanceof Downloader.DownloadListenerAdapter)) {
                    String isLwpMode = response.J("domain");
                    HashMap<String, String> map = null;
                    if (!TextUtils.isEmpty(isLwpMode)) {
                        map = new HashMap<>(1);
                        map.put("domain", isLwpMode);
                    }
                    ((Downloader.DownloadListenerAdapter) l).onExtraInfo(false, map);
                }
                l.onException(code, reason);
            }
        }
    }

    /**
     * Builds and sends the request; responses are handled in the callback. A failure before
     * sending reports UNKNOWN_ERROR with no response.
     */
    public void startDownload(FileItem item) {
        final long start = SystemClock.elapsedRealtime();
        final int uriHashCode;
        String str = "[down] down start %s bizType %s [%d %d]";
        String uri = item.getUri();
        // Logs and the controller tag use the URI's hash instead of the URI itself.
        uriHashCode = uri.hashCode();
        TraceLogger.infoFormatted(str, uriHashCode, item.getBizType(), item.getStart(), item.getEnd());
        if (this.controller != null) {
            this.controller.e(String.valueOf(uriHashCode));
        }

        HttpRequest2.Builder builder;
        LWPConnection connection;
        final DownloadTask task;
        final h fileRequest = BaseFileDownloader.createFileRequest(item);
        // The request carries only the file name for lwp URIs.
        fileRequest.a = extractFileName(fileRequest.a);
        try {
            Serializer2 serializer = StrategyRegistry.select("p");
            LWPConnection.ConnectionType connectionType;
            builder = HttpRequest2
                    .builder("/r/FileDown/get");
            builder.setHeaderValue("dt", "p");
            builder.setHeaderValue("stream", "new");
            // The request is a stream, and handleResponse accepts PARTIAL responses before the
            // final OK.
            builder.setOption(AttributeKeys.STREAMING, Boolean.valueOf(true));
            builder.request.timeoutMillis = this.timeoutMillis;
            builder.request.body = serializer.encode(fileRequest, false);
            if (!TextUtils.isEmpty(item.getBizName())) {
                builder.setOption(AttributeKeys.BIZ_NAME, item.getBizName());
            }

            // Large items use DOWN_LARGE connections; all others use DOWN_SMALL.
            if (item.isLarge()) {
                connectionType = LWPConnection.ConnectionType.DOWN_LARGE;
            } else {
                connectionType = LWPConnection.ConnectionType.DOWN_SMALL;
            }
            connection = a_2.b.a(connectionType);
            connection.e = true;
            connection.o();
            TraceLogger
                    .A("[down] down connect %s, elapse %d", uriHashCode,
                            Long.valueOf(SystemClock.elapsedRealtime() - start));
            if (this.controller != null) {
                // The check and the registration run under one lock on the controller. When the
                // check passes, nothing is sent and no listener is notified.
                synchronized (this.controller) {
                    if (this.controller.c()) {
                        TraceLogger
                                .Y("[down] down is canceled before connection %s %s",
                                        uriHashCode, connection);
                        connection.k();
                        connection.s();
                        return;
                    }
                    this.controller.d(connection);
                }
            }

            task = new DownloadTask(connection, this.controller);
            task.uri = uri;
            task.tag = String.valueOf(uriHashCode);
        } catch (Exception e2) {
            ErrorCode errorCode2 = ErrorCode.UNKNOWN_ERROR;
            notifyException(null, String.valueOf(errorCode2.code()), errorCode2.reason());
            return;
        }

        try {
            // Responses that arrive after the task was canceled are only logged, never handled.
            ValueCallback3<c> valueCallback = new ValueCallback3<c>() {
                @Override
                public void accept(c response) {
                    if (task.isCanceled()) {
                        TraceLogger
                                .A("[down] down is already canceled %s %s",
                                        uriHashCode, connection);
                    } else {
                        // start was taken before connecting, so the logged elapse includes
                        // connection setup.
                        LwpFileDownloader.this.handleResponse(response, task, start, uriHashCode);
                    }
                }
            };
            connection.v(builder.build(), valueCallback);
        } catch (Exception e3) {
            // A send failure reports UNKNOWN_ERROR without a response, so adapters get no extra
            // info.
            ErrorCode errorCode3 = ErrorCode.UNKNOWN_ERROR;
            notifyException(null, String.valueOf(errorCode3.code()), errorCode3.reason());
        }
    }
}
