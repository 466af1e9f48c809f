/*
 * Downloads a file over an LWP connection and reports to the inherited listeners. startDownload
 * logs and tags the request, builds a "/r/FileDown/get" request and opens a large- or
 * small-download connection. Unless the download was already canceled, it binds that connection to
 * the controller and sends the request with a callback. Each response that arrives before
 * cancellation goes to handleResponse. PARTIAL segments are written to fileStore with progress, OK
 * reports the finished segment, and other statuses go to fileStore.onError and notifyException.
 * Setup and parse failures are reported as UNKNOWN_ERROR.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.connection.LWPConnection;
import com.selrovel.protocol.connection.ConnectionManager;
import com.selrovel.protocol.core.Constants.Status;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.file.download.Constants.ErrorCode;
import com.selrovel.protocol.file.download.Downloader;
import com.selrovel.protocol.file.download.FileItem;
import com.selrovel.protocol.file.download.FileSegment;
import com.selrovel.protocol.file.FileDownloadRequest;
import com.selrovel.protocol.file.FileDownloadSegment;

import java.util.HashMap;
import java.util.Map;

public class LwpFileDownloader extends BaseFileDownloader {

    /**
     * Milliseconds, copied onto each request; two minutes unless a positive "timeOut" tunnel entry
     * replaces it.
     */
    public long timeoutMillis = 120000;

    public LwpFileDownloader(Context context, SegmentHandler env) {
        // No controller, so startDownload skips task tagging and the cancel check.
        super(context, env, null);
    }

    public LwpFileDownloader(Context context, SegmentHandler env, Downloader.Controller controller, Map<String, String> tunnel) {
        super(context, env, controller);
        if (tunnel != null) {
            String timeout = tunnel.get("timeOut");
            // "5000" sets 5000, while "0", "-3", "abc" or a missing key keep the default.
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

    public static void dispatchResponse(LwpFileDownloader downloader, Response2 response, LwpDownloadTask task,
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
                // The scheme is swapped for http so Uri.parse splits out the path; a URI with no
                // path yields null here.
                uri = Uri.parse("http" + uri.substring(3)).getLastPathSegment();
            }
        }

        return uri;
    }

    /**
     * Picks the deserializer from the response's "dt" header, then branches on status. Any
     * exception in any branch, including one thrown by a listener, lands in the catch and is
     * reported as UNKNOWN_ERROR.
     */
    public final void handleResponse(Response2 response, LwpDownloadTask task, long time, int uriHashCode) {
        Serializer2 serializer = null;
        Status st = response.getStatus();
        try {
            serializer = StrategyRegistry.select(response.getHeader("dt"));
            if (st == Status.PARTIAL) {
                FileSegment segment = BaseFileDownloader.toSegment((FileDownloadSegment) serializer.deserialize(
                        response.getBody(), FileDownloadSegment.class));

                TraceLogger.infoFormatted("[down] down segment [%d %d] %s len %d",
                        segment.getStart(), segment.getEnd(), uriHashCode,
                        segment.getData() == null ? 0 : segment.getData().length);
                segment.setController(task);
                // A failed write reports FILE_HANDLE_ERROR to the listeners only, without
                // fileStore.onError.
                if (!this.fileStore.writeSegment(segment)) {
                    ErrorCode errorCode = ErrorCode.FILE_HANDLE_ERROR;
                    notifyException(response, String.valueOf(errorCode.code()), errorCode.reason());
                } else {
                    // The 100L makes the product long. An end of 512 out of a total of 2048 gives
                    // 25, and an end past the total is capped at 100.
                    int percent = (int) (segment.getEnd() * 100L / segment.getTotalLength());
                    if (percent > 100) {
                        percent = 100;
                    }
                    for (Downloader.DownloadListener2 l : this.listeners) {
                        if (l != null) {
                            l.onProgress(segment, percent);
                        }
                    }
                }
            } else if (st == Status.OK) {
                // Measured from the time argument, which startDownload takes before connecting.
                long elapse = SystemClock.elapsedRealtime() - time;
                FileDownloadSegment downFileInfo = (FileDownloadSegment) serializer.deserialize(response.getBody(),
                        FileDownloadSegment.class);
                // A body that deserializes to null still produces a finished segment, built from
                // an empty FileDownloadSegment.
                if (downFileInfo == null) {
                    downFileInfo = new FileDownloadSegment();
                }
                FileSegment finishSegment = BaseFileDownloader.toSegment(downFileInfo);
                TraceLogger.infoFormatted("[down] down finish %s len %d, elapse %d",
                                uriHashCode, finishSegment.getTotalLength(),
                                elapse);

                FileSegment.DownloadStatisticObject statisticObject = finishSegment
                        .getDownloadStatisticsObject();
                if (statisticObject != null) {
                    TraceLogger.infoFormatted(
                                    "[down] down finish recvRpcRequestTime = %d, startRequestOssTime = %d, recvOssFirstPacketRt = %d, recvOssCompleteRt = %d, missLocalAndBackToOrigin = %s",
                                    statisticObject.recvRpcRequestTime(),
                                    statisticObject.startRequestOssTime(),
                                    statisticObject.recvOssFirstPacketRt(),
                                    statisticObject.recvOssCompleteRt(),
                                    String.valueOf(statisticObject.missLocalAndBackToOrigin()));
                }

                // fileStore is prepared with the final segment before any listener's onFinish
                // runs.
                this.fileStore.prepareSegment(finishSegment);
                for (Downloader.DownloadListener2 l2 : this.listeners) {
                    if (l2 != null) {
                        // Adapter listeners first get onExtraInfo(true, map). map holds the
                        // "domain" header, or is null when that header is empty or absent.
                        if (l2 instanceof Downloader.DownloadListenerAdapter) {
                            String isLwpMode = response.getHeader("domain");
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
                ResultError error = (ResultError) serializer.deserialize(response.getBody(),
                        ResultError.class);
                // A missing error body falls back to UNKNOWN_ERROR's code and reason.
                String code = error == null ? "" +
                        ErrorCode.UNKNOWN_ERROR.code() : error.code;
                String reason = error == null ? ErrorCode.UNKNOWN_ERROR.reason() : error.reason;
                TraceLogger.error("[down] down err " + uriHashCode + " " + code + " " + reason +
                        ", elapse " + elapse);
                // fileStore hears of the error before the listeners, as in the branch below.
                this.fileStore.onError(code, reason);
                notifyException(response, code, reason);
            } else {
                long elapse = SystemClock.elapsedRealtime() - time;
                // Any other status reports its numeric code, with the body decoded as UTF-8 as the
                // reason, or an empty reason when there is no body.
                String code = String.valueOf(st.code);
                String reason = "";
                if (response.getBody() != null) {
                    reason = new String(response.getBody(), "utf-8");
                }
                TraceLogger.warn("[down] down err " + uriHashCode + " " + code + " " + reason
                                + ", elapse " + elapse);
                this.fileStore.onError(code, reason);
                notifyException(response, code, reason);
            }
        } catch (Exception e) {
            ErrorCode errorCode = ErrorCode.UNKNOWN_ERROR;
            notifyException(response, String.valueOf(errorCode.code()), errorCode.reason());
        }
    }

    /**
     * Notifies every non-null listener. Adapter listeners first get onExtraInfo(false, map), but
     * only when a response exists, so startDownload's failures, which pass null, skip it.
     */
    public final void notifyException(Response2 response, String code, String reason) {
        for (Downloader.DownloadListener2 l : this.listeners) {
            if (l != null) {
                if (response != null && (l instanceof Downloader.DownloadListenerAdapter)) {
                    String isLwpMode = response.getHeader("domain");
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

    public void startDownload(FileItem item) {
        final long start = SystemClock.elapsedRealtime();
        final int uriHashCode;
        String str = "[down] down start %s bizType %s [%d %d]";
        String uri = item.getUri();
        // A null URI throws here, outside any try, so the caller sees the exception rather than
        // the listeners.
        uriHashCode = uri.hashCode();
        TraceLogger.infoFormatted(str, uriHashCode, item.getBizType(), item.getStart(), item.getEnd());
        if (this.controller != null) {
            this.controller.setTaskTag(String.valueOf(uriHashCode));
        }

        HttpRequest2.Builder builder;
        LWPConnection connection;
        final LwpDownloadTask task;
        final FileDownloadRequest fileRequest = BaseFileDownloader.createFileRequest(item);
        // Only the request's copy is cut down to the file name; task.uri below keeps the full URI.
        fileRequest.uri = extractFileName(fileRequest.uri);
        try {
            Serializer2 serializer = StrategyRegistry.select("p");
            LWPConnection.ConnectionType connectionType;
            builder = HttpRequest2
                    .builder("/r/FileDown/get");
            // The request is encoded with the "p" serializer and labelled "dt: p"; handleResponse
            // picks its decoder from the response's own "dt" header.
            builder.setHeaderValue("dt", "p");
            builder.setHeaderValue("stream", "new");
            builder.setOption(AttributeKeys.STREAMING, Boolean.valueOf(true));
            builder.request.timeoutMillis = this.timeoutMillis;
            builder.request.body = serializer.encode(fileRequest, false);
            if (!TextUtils.isEmpty(item.getBizName())) {
                builder.setOption(AttributeKeys.BIZ_NAME, item.getBizName());
            }

            if (item.isLarge()) {
                connectionType = LWPConnection.ConnectionType.DOWN_LARGE;
            } else {
                connectionType = LWPConnection.ConnectionType.DOWN_SMALL;
            }
            connection = ConnectionManager.getInstance().createConnection(connectionType);
            connection.autoRelease = true;
            connection.connect();
            TraceLogger.infoFormatted("[down] down connect %s, elapse %d", uriHashCode,
                            Long.valueOf(SystemClock.elapsedRealtime() - start));
            if (this.controller != null) {
                // Locking the controller makes the cancel check and bindConnection one step for
                // any code that also locks it. If the download is already canceled, the new
                // connection is canceled and released, and the method returns without notifying
                // listeners.
                synchronized (this.controller) {
                    if (this.controller.isCanceled()) {
                        TraceLogger.warnFormatted("[down] down is canceled before connection %s %s",
                                        uriHashCode, connection);
                        connection.cancel();
                        connection.release();
                        return;
                    }
                    this.controller.bindConnection(connection);
                }
            }

            task = new LwpDownloadTask(connection, this.controller);
            task.uri = uri;
            task.tag = String.valueOf(uriHashCode);
        } catch (Exception e2) {
            ErrorCode errorCode2 = ErrorCode.UNKNOWN_ERROR;
            notifyException(null, String.valueOf(errorCode2.code()), errorCode2.reason());
            return;
        }

        try {
            ValueCallback3<Response2> valueCallback = new ValueCallback3<Response2>() {
                @Override
                public void accept(Response2 response) {
                    // Checked on each response, so anything arriving after cancellation is dropped
                    // with only a log line.
                    if (task.isCanceled()) {
                        TraceLogger.infoFormatted("[down] down is already canceled %s %s",
                                        uriHashCode, connection);
                    } else {
                        LwpFileDownloader.this.handleResponse(response, task, start, uriHashCode);
                    }
                }
            };
            connection.send(builder.build(), valueCallback);
        } catch (Exception e3) {
            // A failure in build or send is reported the same way as a setup failure.
            ErrorCode errorCode3 = ErrorCode.UNKNOWN_ERROR;
            notifyException(null, String.valueOf(errorCode3.code()), errorCode3.reason());
        }
    }
}
