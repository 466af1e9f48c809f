/*
 * Builds one-line records of connection lifecycle events and sends each to two sinks. Every log
 * method returns at once when the tag is null or TraceLogger reports it is disabled. Otherwise it
 * starts from a bracketed tag-and-event prefix built from the constants below and appends the
 * event's details. In debug mode it writes the line to Logcat at error level under LWP_CON, and in
 * every case it then passes the line to TraceLogger. Ssid and session id values, and the token
 * header of LWP requests, are written as hash codes rather than raw text, and formatMessage
 * renders full payload and headers for the verbose variants.
 */
package com.selrovel.protocol.android.log;

import android.util.Log;

import com.dingtalk.quic.longlink.ErrorResultOpen;
import com.selrovel.protocol.android.lwp.Connection;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.util.AndroidUtils;
import com.selrovel.protocol.util.StringUtils;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingDeque;

import unnamed.HttpRequest2;
import unnamed.IpcService.LogTag;
import unnamed.KeyBuilder;
import unnamed.LabelAppender;
import unnamed.ProtocolMessage;
import unnamed.StringBuilderFactory2;
import unnamed.StringBuilderHelper2;

public final class ConLog {
    /**
     * Event names that buildPrefix places after the tag; they are the searchable keys of each
     * record, so renaming one changes the text written to both sinks.
     */
    public static final String LWP_HS_STR = "lwpHStr";
    public static final String DEVICE_REG = "deviceReg";
    public static final String DEVICE_REG_REQ = "deviceRegReq";
    public static final String DEVICE_REG_RESULT = "deviceRegResult";
    public static final String ACCOUNT_REG = "accountReg";
    public static final String ACCOUNT_REG_REQ = "accountRegReq";
    public static final String ACCOUNT_REG_RESULT = "accountRegResult";
    public static final String AUTH_T = "authT";
    public static final String REFRESH_CACHE_HEADERS = "refreshCacheHeaders";
    public static final String LWS_CONTROL = "lwsControl";
    public static final String STR_KEEP_ALIVE = "strKeepAlive";
    /**
     * Logcat tag for every line written in debug mode.
     */
    public static final String LOG_TAG = "LWP_CON";
    /**
     * Joins tag and event name inside the brackets; see buildPrefix.
     */
    public static final String SEPARATOR = "_";
    public static final String OPEN_BRACKET = "[";
    public static final String CLOSE_BRACKET = "]";
    /**
     * Separates the prefix, payload and header lines, and ends the text produced by formatMessage.
     */
    public static final String NEWLINE = "\n";

    public static final String CON = "con";
    public static final String CON_STR = "conStr";
    public static final String CON_SUC = "conSuc";
    public static final String CON_FAIL = "conFail";
    public static final String DIS_CON = "disCon";
    public static final String HB_T = "hbT";
    public static final String HS_STR = "hsStr";
    public static final String HS_T = "hsT";
    public static final String HS_DONE = "hsDone";
    public static final String CLOSE = "close";
    public static final String SERVER_PING = "serverPing";
    public static final String READ_FAIL = "readFail";
    public static final String RE_AUTH = "reAuth";
    public static final String PUB_KEY_INVALID = "pubKeyInvalid";
    public static final String PING = "ping";
    public static final String PING_T = "pingT";
    public static final String PING_SUC = "pingSuc";
    public static final String PONG = "PONG";
    public static final String SEND = "send";
    public static final String LOCAL_RESP = "localResp";
    public static final String READ = "read";

    /**
     * Debug mode only decides whether a line also reaches Logcat; it never gates the TraceLogger
     * output.
     */
    public static boolean isDebugEnabled() {
        return AndroidUtils.isModeOne();
    }

    /**
     * Every log method calls this first, so a null tag is a silent no-op rather than a
     * NullPointerException in buildPrefix, and disabling TraceLogger also silences Logcat.
     */
    public static boolean shouldSkipLog(LogTag logTag) {
        return logTag == null || TraceLogger.isDisabled();
    }

    /**
     * Example: with a tag whose getTag() returns "main" and the event CON_SUC, this returns
     * "[main_conSuc]", and details are appended after the closing bracket. logTag must not be
     * null, which the skip check ensures for the callers here.
     */
    public static String buildPrefix(LogTag logTag, String str) {
        return OPEN_BRACKET + logTag.getTag() + SEPARATOR + str + CLOSE_BRACKET;
    }

    /**
     * Failure carried by an exception: the stack goes to Logcat in debug mode and to TraceLogger
     * through errorWithThrowable, not the fileInfo used by most methods. connection must be
     * non-null because its toString() is appended.
     */
    public static void logConnectFailWithError(LogTag logTag, Connection connection, Throwable throwable) {
        if (!shouldSkipLog(logTag)) {
            String str = new StringBuilder(buildPrefix(logTag, CON_FAIL)).append(" ").append(connection.toString()).toString();
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str, throwable);
            }
            TraceLogger.errorWithThrowable(str, throwable);
        }
    }

    /**
     * Failure reported as an open-error result rather than an exception. Both connection and
     * errorResultOpen are dereferenced, so neither may be null, and the line reads "[tag_conFail]
     * <connection>,error = <error>".
     */
    public static void logConnectFail(LogTag logTag, Connection connection, ErrorResultOpen errorResultOpen) {
        if (!shouldSkipLog(logTag)) {
            String str = new StringBuilder(buildPrefix(logTag, CON_FAIL)).append(" ").append(connection.toString()).append(",error = ").append(errorResultOpen.toString()).toString();
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    /**
     * Marks the start of a connect attempt; the record is just the prefix.
     */
    public static void logConnectStart(LogTag logTag) {
        if (!shouldSkipLog(logTag)) {
            String str = buildPrefix(logTag, CON_STR);
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    public static void logConnectSuccess(LogTag logTag, Connection connection) {
        if (!shouldSkipLog(logTag)) {
            String str = new StringBuilder(buildPrefix(logTag, CON_SUC)).append(" ").append(connection.toString()).toString();
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    /**
     * A null uri is appended by StringBuilder as the text "null" rather than failing.
     */
    public static void logConnect(LogTag logTag, URI uri) {
        if (!shouldSkipLog(logTag)) {
            String str = new StringBuilder(buildPrefix(logTag, CON)).append(" ").append(uri).toString();
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    /**
     * The deque is only read for its current size, so three queued buffers add " buf size = 3",
     * and a null deque omits that part. Like logConnectFailWithError, this record goes through the
     * error path together with the throwable.
     */
    public static void logDisconnectWithBuffer(LogTag logTag, LinkedBlockingDeque<ByteBuffer> linkedBlockingDeque, Throwable throwable) {
        if (!shouldSkipLog(logTag)) {
            String str = buildPrefix(logTag, DIS_CON);
            if (linkedBlockingDeque != null) {
                str = LabelAppender.append(str, " buf size = ").append(linkedBlockingDeque.size()).toString();
            }
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str, throwable);
            }
            TraceLogger.errorWithThrowable(str, throwable);
        }
    }

    /**
     * A null errorResultOpen gives a bare "[tag_disCon]" record; unlike logDisconnectWithBuffer,
     * this method uses fileInfo.
     */
    public static void logDisconnect(LogTag logTag, ErrorResultOpen errorResultOpen) {
        if (!shouldSkipLog(logTag)) {
            String str = buildPrefix(logTag, DIS_CON);
            if (errorResultOpen != null) {
                str = LabelAppender.append(str, " error = ").append(errorResultOpen.toString()).toString();
            }
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    public static void logHeartbeatTime(LogTag logTag) {
        if (!shouldSkipLog(logTag)) {
            String str = buildPrefix(logTag, HB_T);
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    /**
     * state is written as a raw integer after " s = "; its meaning is set by the caller.
     */
    public static void logHandshakeStatus(LogTag logTag, int state) {
        if (!shouldSkipLog(logTag)) {
            String str = new StringBuilder(buildPrefix(logTag, HS_STR)).append(" s = ").append(state).toString();
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    public static void logHandshakeTime(LogTag logTag) {
        if (!shouldSkipLog(logTag)) {
            String str = buildPrefix(logTag, HS_T);
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    /**
     * A null status prints as "null". ssid and sessionId are written as String.hashCode() values,
     * so the raw strings never reach a log while equal ids still give equal numbers; each part is
     * left out when its value is null.
     */
    public static void logHandshakeDone(LogTag logTag, String ssid, String sessionId, Connection.Status status) {
        if (!shouldSkipLog(logTag)) {
            String message = new StringBuilder(buildPrefix(logTag, HS_DONE)).append(" status = ").append(status).toString();
            if (ssid != null) {
                message = LabelAppender.append(message, " ssid = ").append(ssid.hashCode()).toString();
            }
            if (sessionId != null) {
                message = LabelAppender.append(message, " sessionId = ").append(sessionId.hashCode()).toString();
            }
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, message);
            }
            TraceLogger.fileInfo(message);
        }
    }

    /**
     * throwable must be non-null. The Logcat line carries its stack, but the TraceLogger record
     * gets only its message, appended after a space, through fileInfo.
     */
    public static void logClose(LogTag logTag, Throwable throwable) {
        if (!shouldSkipLog(logTag)) {
            String str = buildPrefix(logTag, CLOSE);
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str, throwable);
            }
            TraceLogger.fileInfo(StringUtils.concat(str, " ", throwable.getMessage()));
        }
    }

    public static void logServerPing(LogTag logTag) {
        if (!shouldSkipLog(logTag)) {
            String str = buildPrefix(logTag, SERVER_PING);
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    /**
     * KeyBuilder produces the final text from the prefix, the " reason = " label and the reason.
     */
    public static void logReadFail(LogTag logTag, String reason) {
        if (!shouldSkipLog(logTag)) {
            String message = KeyBuilder.appendAndBuild(new StringBuilder(buildPrefix(logTag, READ_FAIL)), " reason = ", reason);
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, message);
            }
            TraceLogger.fileInfo(message);
        }
    }

    /**
     * Hashes ssid and sessionId and skips null values in the same way as logHandshakeDone, but
     * carries no status.
     */
    public static void logReAuth(LogTag logTag, String ssid, String sessionId) {
        if (!shouldSkipLog(logTag)) {
            String message = buildPrefix(logTag, RE_AUTH);
            if (ssid != null) {
                message = LabelAppender.append(message, " ssid = ").append(ssid.hashCode()).toString();
            }
            if (sessionId != null) {
                message = LabelAppender.append(message, " sessionId = ").append(sessionId.hashCode()).toString();
            }
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, message);
            }
            TraceLogger.fileInfo(message);
        }
    }

    public static void logPubKeyInvalid(LogTag logTag) {
        if (!shouldSkipLog(logTag)) {
            String str = buildPrefix(logTag, PUB_KEY_INVALID);
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    /**
     * A null request logs only the prefix. Otherwise its message id follows ",id = ", with a comma
     * and no leading space, unlike logSend.
     */
    public static void logPing(LogTag logTag, HttpRequest2 httpRequest2) {
        if (!shouldSkipLog(logTag)) {
            String str = buildPrefix(logTag, PING);
            if (httpRequest2 != null) {
                str = LabelAppender.append(str, ",id = ").append(httpRequest2.getMessageIdString()).toString();
            }
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    public static void logPingTime(LogTag logTag) {
        if (!shouldSkipLog(logTag)) {
            String str = buildPrefix(logTag, PING_T);
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    /**
     * The event name here is the upper-case "PONG", unlike the camel-case names of the other
     * events.
     */
    public static void logPong(LogTag logTag) {
        if (!shouldSkipLog(logTag)) {
            String str = buildPrefix(logTag, PONG);
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    public static void logPingSuccess(LogTag logTag) {
        if (!shouldSkipLog(logTag)) {
            String str = buildPrefix(logTag, PING_SUC);
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    /**
     * protocolMessage must be non-null; only its message id is recorded, never its content.
     */
    public static void logSend(LogTag logTag, ProtocolMessage protocolMessage) {
        if (!shouldSkipLog(logTag)) {
            String str = new StringBuilder(buildPrefix(logTag, SEND)).append(" id = ").append(protocolMessage.getMessageIdString()).toString();
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    /**
     * response2 must be non-null. With verbose set, the payload and headers from formatMessage
     * follow the id, so the record spans several lines.
     */
    public static void logLocalResponse(LogTag logTag, Response2 response2, boolean verbose) {
        if (!shouldSkipLog(logTag)) {
            String str = new StringBuilder(buildPrefix(logTag, LOCAL_RESP)).append(" id = ").append(response2.getMessageIdString()).toString();
            if (verbose) {
                str = LabelAppender.append(str, " ").append(formatMessage(null, response2)).toString();
            }
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    public static void logAccountRegRequest(LogTag logTag, HttpRequest2 httpRequest2) {
        if (!shouldSkipLog(logTag)) {
            String str = buildPrefix(logTag, ACCOUNT_REG_REQ);
            if (httpRequest2 != null) {
                str = LabelAppender.append(str, " id = ").append(httpRequest2.getMessageIdString()).toString();
            }
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    /**
     * Lists status before id, as in "[tag_accountRegResult] status = <s>,id = <id>".
     * logDeviceRegResult uses the reverse order, which matters to anything parsing these lines.
     */
    public static void logAccountRegResult(LogTag logTag, Response2 response2) {
        if (!shouldSkipLog(logTag)) {
            String str = buildPrefix(logTag, ACCOUNT_REG_RESULT);
            if (response2 != null) {
                str = LabelAppender.append(str, " status = ").append(response2.getStatus()).append(",id = ").append(response2.getMessageIdString()).toString();
            }
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    public static void logDeviceRegRequest(LogTag logTag, HttpRequest2 httpRequest2) {
        if (!shouldSkipLog(logTag)) {
            String str = buildPrefix(logTag, DEVICE_REG_REQ);
            if (httpRequest2 != null) {
                str = LabelAppender.append(str, " id = ").append(httpRequest2.getMessageIdString()).toString();
            }
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    public static void logDeviceRegResult(LogTag logTag, Response2 response2) {
        if (!shouldSkipLog(logTag)) {
            String str = buildPrefix(logTag, DEVICE_REG_RESULT);
            if (response2 != null) {
                str = LabelAppender.append(str, " id = ").append(response2.getMessageIdString()).append(",status = ").append(response2.getStatus()).toString();
            }
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    /**
     * Records the needSubscribe flag as true or false.
     */
    public static void logDeviceReg(LogTag logTag, boolean needSubscribe) {
        if (!shouldSkipLog(logTag)) {
            String str = new StringBuilder(buildPrefix(logTag, DEVICE_REG)).append(" needSubscribe = ").append(needSubscribe).toString();
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    public static void logAccountReg(LogTag logTag) {
        if (!shouldSkipLog(logTag)) {
            String str = buildPrefix(logTag, ACCOUNT_REG);
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    public static void logAuthTime(LogTag logTag) {
        if (!shouldSkipLog(logTag)) {
            String str = buildPrefix(logTag, AUTH_T);
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    public static void logRefreshCacheHeaders(LogTag logTag) {
        if (!shouldSkipLog(logTag)) {
            String str = buildPrefix(logTag, REFRESH_CACHE_HEADERS);
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    /**
     * httpRequest2 must be non-null here, unlike in logPing and the registration request methods.
     * The verbose dump comes from formatMessage, which hashes the token header because the message
     * is an HttpRequest2.
     */
    public static void logLwsControl(LogTag logTag, HttpRequest2 httpRequest2, boolean verbose) {
        if (!shouldSkipLog(logTag)) {
            String str = new StringBuilder(buildPrefix(logTag, LWS_CONTROL)).append(" id = ").append(httpRequest2.getMessageIdString()).toString();
            if (verbose) {
                str = LabelAppender.append(str, " ").append(formatMessage(null, httpRequest2)).toString();
            }
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    public static void logKeepAlive(LogTag logTag) {
        if (!shouldSkipLog(logTag)) {
            String str = buildPrefix(logTag, STR_KEEP_ALIVE);
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    /**
     * A null message gives only the prefix and also suppresses the verbose dump, since both depend
     * on the message.
     */
    public static void logRead(LogTag logTag, ProtocolMessage protocolMessage, boolean verbose) {
        if (!shouldSkipLog(logTag)) {
            String str = buildPrefix(logTag, READ);
            if (protocolMessage != null) {
                str = LabelAppender.append(str, " id = ").append(protocolMessage.getMessageIdString()).toString();
                if (verbose) {
                    str = LabelAppender.append(str, " ").append(formatMessage(null, protocolMessage)).toString();
                }
            }
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    /**
     * Both values are appended through StringBuilder, so a null status prints as "null".
     */
    public static void logLwpHandshakeStatus(LogTag logTag, boolean isSupportProgressiveConnect, Connection.Status status) {
        if (!shouldSkipLog(logTag)) {
            String str = new StringBuilder(buildPrefix(logTag, LWP_HS_STR)).append(" isSupportProgressiveConnect = ").append(isSupportProgressiveConnect).append(",status = ").append(status).toString();
            if (isDebugEnabled()) {
                Log.e(LOG_TAG, str);
            }
            TraceLogger.fileInfo(str);
        }
    }

    /**
     * Produces a multi-line dump: the optional prefix and a newline, one payload line, one line
     * per header value, then a trailing blank line. For an HttpRequest2 the payload line starts
     * with "LWP " and reads the payload field, while any other message uses getPayload(). Every
     * caller in this class passes a null prefix.
     */
    public static String formatMessage(String prefix, ProtocolMessage protocolMessage) {
        StringBuilder builder = prefix != null ? LabelAppender.append(prefix, NEWLINE) : StringBuilderFactory2.create(NEWLINE);
        boolean isLwpRequest = false;
        if (protocolMessage instanceof HttpRequest2) {
            isLwpRequest = true;
            HttpRequest2 httpRequest2 = (HttpRequest2) protocolMessage;
            builder.append("LWP ").append(httpRequest2.payload);
        } else {
            builder.append(protocolMessage.getPayload());
        }
        builder.append(NEWLINE);
        // A key with several values yields one line per value: key "a" with values x and y gives
        // "a:x" and then "a:y".
        for (Map.Entry entry : (Set<Map.Entry>) protocolMessage.getHeaders().entrySet()) {
            for (String value : (List<String>) entry.getValue()) {
                String loggedValue;
                String key = (String) entry.getKey();
                // request tokens are only written as their hash code
                if (isLwpRequest && "token".equals(key)) {
                    // A null token value stays null instead of throwing on hashCode().
                    if (value == null) {
                        loggedValue = null;
                    } else {
                        loggedValue = String.valueOf(value.hashCode());
                    }
                } else {
                    loggedValue = value;
                }
                StringBuilderHelper2.appendAll(builder, (String) entry.getKey(), ":", loggedValue, NEWLINE);
            }
        }
        // The extra newline ends the dump with a blank line after the last header.
        return builder.append(NEWLINE).toString();
    }
}
