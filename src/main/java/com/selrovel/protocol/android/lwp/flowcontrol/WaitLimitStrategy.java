/*
 * Honors waits requested by the server: a response with limit-req-code wait and a positive
 * limit-req-seconds blocks its service for that long. onResponse stores a WaitRecord per service
 * with a deadline on the elapsed-realtime clock. onRequest answers the service's requests from
 * that record until the deadline passes, then discards it. Neither method is synchronized; the
 * ConcurrentHashMap holds all shared state.
 */
package com.selrovel.protocol.android.lwp.flowcontrol;

import android.os.SystemClock;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.util.StringUtils;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.HttpRequest2;

/**
 * 服务端主动流控策略类。
 * <p/>
 * 流控规则：
 * 1，服务端通过 limit-req-code=wait 和 limit-req-seconds 头要求客户端限制某个服务的请求。
 * 2，客户端在限制时间内直接拦截该服务的请求，返回保存的响应 body。
 * 3，不上报。
 * <p/>
 *
 */
public class WaitLimitStrategy implements IFlowControlStrategy {

    public final ConcurrentHashMap<String, WaitRecord> blockedRecords =
            new ConcurrentHashMap<>();

    @Override
    public void onResponse(HttpRequest2 request, Response2 response) {
        if (request == null || response == null)
            return;
        String service = request.payload;
        String code = response.getHeader("limit-req-code");
        if ("wait".equals(code)) {
            // only cache limit info for wait code.
            String time = response.getHeader("limit-req-seconds");
            long secs = StringUtils.parseLong(time);
            // For limit-req-seconds 5 this is 5000 ms; zero or negative values store nothing.
            long limitInMillis = secs * 1000;
            if (limitInMillis > 0) {
                TraceLogger.infoFormatted("[flowControl] req %s limit %d ms",
                        service, limitInMillis);
                WaitRecord record = new WaitRecord();

                record.limitCode = code;
                // Other statuses leave cachedResponse null, so blocked requests then get a null
                // body.
                if (response.getStatus() == Constants.Status.BAD_REQUEST
                        || response.getStatus() == Constants.Status.INTERNAL_SERVER_ERROR) {
                    // keep the response body for blocked requests
                    record.cachedResponse = response.getBody();
                }

                record.blockUntil = SystemClock.elapsedRealtime()
                        + limitInMillis;
                // A newer wait replaces the previous record for the service.
                blockedRecords.put(service, record);
            }
        }
    }

    @Override
    public FlowControlResult onRequest(HttpRequest2 request) {
        if (request == null)
            return null;
        String service = request.payload;
        WaitRecord record = blockedRecords.get(service);
        if (record != null) {
            long now = SystemClock.elapsedRealtime();
            long remain = record.blockUntil - now;
            // A deadline of 20000 with now at 18500 leaves 1500 ms, so the request is blocked.
            if (remain > 0) {
                TraceLogger.infoFormatted("[flowControl] req %s limit remain %d ms",
                        service, remain);
                FlowControlResult result = new FlowControlResult();
                result.blocked = true;
                result.body = record.cachedResponse;
                return result;
            } else {
                // The two-argument remove deletes only this expired record and leaves any record a
                // concurrent onResponse may have stored.
                blockedRecords.remove(service, record);
            }
        }
        return null;
    }

    /**
     * Per-service wait state, set by onResponse and read by onRequest.
     */
    public static class WaitRecord {
        /** limit code */
        public String limitCode;
        /** extend body from response */
        public byte[] cachedResponse;
        /** elapsed realtime until which the service is limited */
        public long blockUntil;
    }
}
