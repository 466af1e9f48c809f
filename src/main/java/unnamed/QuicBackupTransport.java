/*
 * Backup transport that sends HTTP-style protocol requests through a native QUIC client and turns
 * the replies into protocol responses for the event listener. sendMessageInternal builds a URL
 * task from a signed URL, headers with an optional trans-id, and the body, then calls httpQuery.
 * On success the callback hands the result to a ResponseTask on the executor; on error it records
 * statistics and calls triggerRequest on the request listener. ResponseTask checks the status and
 * body, deserializes the body by the request's dt header, builds a response marked as backup,
 * delivers it and reports sizes and codes. Most failure paths call triggerRequest with the message
 * id.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dingtalk.quic.QuicNative;
import com.dingtalk.quic.http.UrlTaskContext;
import com.dingtalk.quic.http.UrlTaskInfo;
import com.dingtalk.quic.longlink.ErrorResultOpen;
import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lwp.LwpConnection;
import com.selrovel.protocol.android.lwp.http2lwp.Http2LwpRspModel;
import com.selrovel.protocol.android.lwp.quic.QuicHandler;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class QuicBackupTransport implements BackupConnectionHost {
    public static final String DEFAULT_CODE = "0";

    public IOExecutor executor;
    public QuicNative quicNative;
    public LwpConnection.LwpEventListener eventListener;
    /**
     * Receives triggerRequest with the message id when a send or response fails; it may be null,
     * and every use checks it first.
     */
    public BackupRequestManager requestListener;
    public LwpRequestSigner requestBuilder;
    public IpcService.LogTag logTag;

    public QuicBackupTransport(Extension extension, IOExecutor ioExecutor) {
        executor = ioExecutor;
        // One header provider supplies both the params read below and the signer's headers.
        CacheHeaderProvider headerProvider = new CacheHeaderProvider(extension, 0);
        requestBuilder = new LwpRequestSigner(headerProvider, extension);
        quicNative = QuicHandler.getQuicNative();
        HashMap<String, String> params = (HashMap<String, String>) headerProvider.getParams();
        String did = params.get("did");
        String ua = params.get("ua");
        // The QUIC setting is applied only when both the device id and the user agent are
        // non-empty.
        if (!TextUtils.isEmpty(did) && !TextUtils.isEmpty(ua)) {
            applyQuicSetting(quicNative, ua, did);
        }
    }

    @Override
    public void setEventListener(LwpConnection.LwpEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void onError(IOException ioException) {

    }

    @Override
    public void sendMessage(final ProtocolMessage request) {
        // Public sends always pass true, which selects the cellular-only multi-channel type in
        // sendMessageInternal.
        sendMessageInternal(request, true);
    }

    @Override
    public IpcService.LogTag getLogger() {
        // Created on first call and reused after that.
        if (logTag == null) {
            logTag = new IpcService.LogTag("[40982-QUIC] ");
        }
        return logTag;
    }

    public final void recordStatistics(HttpRequest2 request2, double intervalTime, String bizType, int requestSize, String code, String subcode, String statusCode) {
        if (request2 == null) {
            return;
        }
        // Reported size adds the caller's requestSize to the request's stored REQUEST_SIZE and
        // RESPONSE_SIZE attributes; e.g. 120 + 300 + 0 gives 420.
        int size = requestSize + request2.getInt(AttributeKeys.REQUEST_SIZE) + request2.getInt(AttributeKeys.RESPONSE_SIZE);
        // reportQuic receives statusCode, subcode and code in that order, which differs from this
        // method's parameter order.
        StatisticsWorker.reportQuic(request2.payload, size, statusCode, subcode, code, intervalTime, bizType);
    }

    public final int countChars(Map<String, String> map) {
        int size = 0;
        // Sums key and value lengths in chars and skips entries whose key or value is null; e.g.
        // {"zip":"1","dt":"p"} gives 3+1+2+1 = 7. The outer loop runs once, since the return
        // follows the inner loop.
        if (map == null || map.isEmpty()) {
            return 0;
        }
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (true) {
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                    size = size + entry.getKey().length();
                    size = size + entry.getValue().length();
                }
            }

            return size;
        }
    }

    /**
     * Request size is the URL length plus the header char count; the body is not counted. E.g. a
     * 40-char URL with headers totalling 7 chars gives 47.
     */
    public final int countRequestChars(UrlTaskInfo taskInfo) {
        int size = 0;
        if (taskInfo == null) {
            return 0;
        }
        String a = taskInfo.url;
        if (a != null) {
            size = 0 + a.length();
        }
        HashMap<String, String> headers = taskInfo.headers;
        if (headers != null) {
            size += countChars(headers);
        }
        return size;
    }

    public final void applyQuicSetting(QuicNative quicNative, String ua, String did) {
        // Returns early only when both strings are empty, so a call with just one of them empty
        // still applies the setting.
        if (TextUtils.isEmpty(ua) && TextUtils.isEmpty(did)) {
            return;
        }
        try {
            // e/f = QuicNative's one two-string setting class and its setter (QuicSetting,
            // setQuicSetting) by structure. GUESS: the listed class names its two fields host/port;
            // this caller fills them with the user agent (a) and the device id (b) as it always did.
            QuicNative.QuicSetting quciSetting = quicNative.new QuicSetting();
            quciSetting.host = ua;
            quciSetting.port = did;
            quicNative.setQuicSetting(quciSetting);
        } catch (Throwable e) {
            TraceLogger.errorWithPrefix(getLogger(), "[backup] quic setting exp: " + e.getMessage());
        }
    }

    public void setRequestListener(BackupRequestManager requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public void sendMessageInternal(ProtocolMessage request, boolean channelType) {
        // Only HttpRequest2 messages are handled; any other type is dropped with no log and no
        // retrigger.
        if (!(request instanceof HttpRequest2)) return;

        final HttpRequest2 request2 = (HttpRequest2) request;
        try {
            UrlTaskInfo taskInfo = new UrlTaskInfo();
            // The URL and headers come from the signer. With null headers the task carries no
            // headers, and no request size is logged or stored.
            taskInfo.url = requestBuilder.buildQuicUrl(request2);
            Map<String, String> headers = requestBuilder.buildHeaders(request2);
            if (headers != null) {
                // 此处的headers是HashMap类型
                if (LWPSwitch.isTranIdOpt()) { // e0 = isTranIdOpt (the trans id switch), as in MasterBackupConnection
                    MessageResource transId = request2.getTransId();
                    // When the request has no trans id, tid stays null and the header is put with
                    // a null value.
                    String tid = null;
                    if (transId != null) {
                        // If the INSTANCE attribute holds a connection, the trans id itself is
                        // advanced; otherwise a new id with sequence plus one is built and the
                        // original is left as it was. Either way, sequence 7 goes out as 8.
                        boolean isNewConnect = ((LwpConnection) request2.attr(AttributeKeys.INSTANCE).get()) != null;
                        if (!isNewConnect) {
                            int transNo = transId.getSequence();
                            tid = new MessageResource(transId.getPrefix(), transNo + 1).toString();
                        } else {
                            transId.increment();
                            tid = transId.toString();
                        }
                    }
                    headers.put("trans-id", tid);
                }
                // Copied into a fresh HashMap because taskInfo.headers is typed as HashMap.
                HashMap<String, String> quicHeader = new HashMap<>();
                quicHeader.putAll(headers);
                taskInfo.headers = quicHeader;
            }

            // bodyLength follows the byte array length, or is 0 when there is no body.
            if (request2.body != null) {
                taskInfo.body = request2.body;
                taskInfo.bodyLength = (long) request2.body.length;
            } else {
                taskInfo.body = null;
                taskInfo.bodyLength = 0;
            }
            UrlTaskContext taskContext = new UrlTaskContext();
            // true selects the cellular-only multi-channel type, false the default one.
            UrlTaskContext.ChannelType channelType2 = channelType ? UrlTaskContext.ChannelType.kMultiChannelCellularOnly : UrlTaskContext.ChannelType.kMultiChannelDefault;
            taskContext.channelType = channelType2;

            if (taskInfo.headers != null) {
                TraceLogger.infoFormattedWithPrefix(getLogger(), "[backup] http query %s %s zip:%s", request2.getMessageIdString(), taskInfo.headers.get("trans-id"), taskInfo.headers.get("zip"));
                int size = countRequestChars(taskInfo);
                // The REQUEST_SIZE stored here is added again in recordStatistics when the result
                // is reported.
                request2.attr(AttributeKeys.REQUEST_SIZE).set(size);
            }
            // Start time and foreground state are captured before the query, so the callbacks
            // measure elapsed time from this point and report the state at send time.
            final long nowTime = SystemClock.elapsedRealtime();
            final String foregroundState = StatisticsWorker.getForegroundState();
            quicNative.httpQuery(taskInfo, taskContext, new UrlTaskContext.ResultCallback() {
                @Override
                public void onSuccess(UrlTaskContext.UrlTaskResult urlTaskResult) {
                    TraceLogger.infoFormattedWithPrefix(getLogger(), "[backup] req %s success ", request2.getMessageIdString());
                    // A null result counts as a failure, with a retrigger and an error log. A
                    // non-null result is handed off to ResponseTask on the executor.
                    if (urlTaskResult != null) {
                        if (executor != null) {
                            executor.submitTask(new ResponseTask(request2, urlTaskResult, nowTime, foregroundState));
                            return;
                        }
                        return;
                    }

                    BackupRequestManager requestManager = requestListener;
                    if (requestManager != null) {
                        requestManager.triggerRequest(request2.getMessageIdString());
                    }
                    TraceLogger.errorWithPrefix(getLogger(), StringUtils.concat("[backup] req ", request2.getMessageIdString(), " res invalid"));
                }

                @Override
                public void onError(ErrorResultOpen errorResult) {
                    int errorCode = 0;
                    String errorMsg = "";
                    String subErrorCode = "";
                    if (errorResult != null) {
                        errorCode = errorResult.status;
                        subErrorCode = errorResult.code;
                        errorMsg = errorResult.reason;
                    }
                    // Elapsed milliseconds since the query are reported; the foreground state
                    // fills the bizType slot, and the top-level code is fixed at "0" with size 0.
                    long intervalTime = SystemClock.elapsedRealtime() - nowTime;
                    recordStatistics(request2, intervalTime, foregroundState, 0, "0", subErrorCode, String.valueOf(errorCode));
                    BackupRequestManager requestManager = requestListener;
                    if (requestManager != null) {
                        requestManager.triggerRequest(request2.getMessageIdString());
                    }

                    TraceLogger.errorWithPrefix(getLogger(), StringUtils.concat("[backup] req ", request2.getMessageIdString(), " error: status ", errorCode, ", code ", subErrorCode, ", reason ", errorMsg));
                }
            });
        } catch (Throwable th) {
            // Any throwable while building or sending, including one from the signer or the native
            // call, retriggers the request by its id.
            BackupRequestManager requestManager3 = requestListener;
            if (requestManager3 != null) {
                requestManager3.triggerRequest(request2.getMessageIdString());
            }
            TraceLogger.errorWithPrefix(getLogger(), "[backup] req send exp: " + th.getMessage());
        }
    }

    /**
     * Runs on the executor to turn one QUIC result into a protocol response, holding the request,
     * the result, the elapsed time and the data type.
     */
    public class ResponseTask extends IOExecutor.Task2 {
        public UrlTaskContext.UrlTaskResult result;
        public HttpRequest2 request2;
        public long nowTime;
        public String dataType;
        public String bizType;

        public ResponseTask(HttpRequest2 httpRequest2, UrlTaskContext.UrlTaskResult packageResult, long nowTime, String bizType) {
            super("response-task");
            this.result = packageResult;
            this.request2 = httpRequest2;
            // The data type comes from the request's dt header and defaults to "p"; run uses it to
            // select the deserializer strategy.
            String dataType = request2.getHeader("dt");
            if (TextUtils.isEmpty(dataType)) {
                this.dataType = "p";
            } else {
                this.dataType = dataType;
            }
            // The passed start time is turned into elapsed milliseconds here, so nowTime holds a
            // duration, not a timestamp.
            this.nowTime = SystemClock.elapsedRealtime() - nowTime;
            this.bizType = bizType;
        }

        @Override
        public void run() {
            String errorCode2;
            // 响应任务结果
            try {
                // A non-200 status or a missing or empty body is a failure. It reports the body
                // length (or 0), then retriggers the request.
                if (result.statusCode != 200 || result.body == null || result.body.length <= 0) {
                    recordStatistics(request2, nowTime, bizType, result.body == null ? 0 : result.body.length, "0", "0", String.valueOf(result.statusCode));
                    BackupRequestManager requestManager = requestListener;
                    if (requestManager != null) {
                        requestManager.triggerRequest(request2.getMessageIdString());
                    }
                    TraceLogger.errorWithPrefix(getLogger(), StringUtils.concat("[backup] req ", request2.getMessageIdString(), " status ", result.statusCode));
                } else {
                    TraceLogger.infoFormattedWithPrefix(getLogger(), "[backup] %s http resp body size %d ", request2.getMessageIdString(), result.body.length);
                    // The body is decoded into the HTTP-to-LWP response model by the strategy for
                    // dataType; a null model skips delivery, retrigger and statistics.
                    Http2LwpRspModel httpRsp = (Http2LwpRspModel) StrategyRegistry.select(dataType).deserialize(result.body, Http2LwpRspModel.class);
                    if (httpRsp != null) {
                        // A null httpErrorCode or code counts as 0, and only an httpErrorCode of 0
                        // leads to a delivered response.
                        int hec = httpRsp.httpErrorCode != null ? httpRsp.httpErrorCode : 0;
                        errorCode2 = "0";
                        if (hec == 0) {
                            TraceLogger.infoFormattedWithPrefix(getLogger(), "[backup] %s http success", request2.getMessageIdString());
                            int code = httpRsp.code != null ? httpRsp.code : 0;
                            // errorCode2 stays "0" on the http-error branch; here it becomes the
                            // inner code as text, and it is reported in the statistics.
                            errorCode2 = String.valueOf(code);
                            Response2 resp0 = new Response2(code);
                            resp0.setMessageId(request2.getMessageId());
                            resp0.body = httpRsp.body;
                            resp0.attr(AttributeKeys.RESPONSE_SIZE).set(result.body.length);
                            // The response header size is the char count of the result headers,
                            // computed the same way as for requests.
                            resp0.attr(AttributeKeys.RESPONSE_HEADER_SIZE).set(countChars(result.headers));
                            resp0.attr(BackupConnectionHost.IS_BACKUP).set(Boolean.TRUE);
                            resp0.attr(BackupConnectionHost.CHANNEL_TYPE).set(3);
                            TraceLogger.infoFormattedWithPrefix(getLogger(), "[backup] recv resp %s", resp0.getMessageIdString());
                            // For inner code 500, the request and response bodies are logged as
                            // text with their lengths, decoded with the platform default charset;
                            // urlString holds the response body.
                            if (code == 500 && request2 != null) {
                                String urlString = "";
                                String bodyString = "";
                                if (request2.body != null) {
                                    bodyString = new String(request2.body);
                                }
                                if (resp0.body != null) {
                                    urlString = new String(resp0.body);
                                }
                                TraceLogger.infoFormattedWithPrefix(getLogger(), "req: %s size %d, resp %s size %d", bodyString, bodyString.length(), urlString, urlString.length());
                            }
                            // The response reaches a listener only if one was set; otherwise it is
                            // dropped after logging.
                            if (eventListener != null) {
                                eventListener.onMessage(null, resp0);
                            }
                        } else {
                            BackupRequestManager requestManager2 = requestListener;
                            if (requestManager2 != null) {
                                requestManager2.triggerRequest(request2.getMessageIdString());
                            }
                            TraceLogger.errorWithPrefix(getLogger(), StringUtils.concat("[backup] req ", request2.getMessageIdString(), " http error ", hec, ",", httpRsp.httpErrorReason));
                        }
                        // Statistics run on both the success and http-error branches, with hec as
                        // the subcode and the transport status code.
                        recordStatistics(request2, nowTime, bizType, result.body.length, errorCode2, String.valueOf(hec), String.valueOf(result.statusCode));
                    }
                }
            } catch (Exception error) {
                // Exceptions from decoding or delivery retrigger the request and log the
                // exception's message.
                BackupRequestManager requestManager4 = requestListener;
                if (requestManager4 != null) {
                    requestManager4.triggerRequest(request2.getMessageIdString());
                }
                TraceLogger.errorWithPrefix(getLogger(), StringUtils.concat("[backup] deal resp: ",error.getMessage()));

            }
        }
    }

}
