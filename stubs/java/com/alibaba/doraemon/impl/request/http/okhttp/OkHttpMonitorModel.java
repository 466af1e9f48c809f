/*
 * Stand-in for the Doraemon framework's OkHttpMonitorModel (the maker's in-house Android library,
 * not served): what one OkHttp call records for the performance monitor - the host, method,
 * protocol and connection it used, its outcome, and the elapsedRealtime stamps of each phase.
 */
package com.alibaba.doraemon.impl.request.http.okhttp;

public class OkHttpMonitorModel {
    public String host;
    public String method;
    public String protocol;
    /** "new" or "reuse". */
    public String connectionType;
    public String clientType;
    public boolean isIpV6;
    public boolean isIpV6Support;
    public int code;
    public boolean callSuccess;
    /** The class name of the exception the call failed with. */
    public String callException;
    public long responseBodySize;

    public long startTime;
    public long endTime;
    public long dnsStartTime;
    public long dnsEndTime;
    public long connectStartTime;
    public long connectEndTime;
    public long secureConnectionStartTime;
    public long secureConnectionEndTime;
    public long requestHeaderStartTime;
    public long requestHeaderEndTime;
    public long requestBodyStartTime;
    public long requestBodyEndTime;
    public long responseHeaderStartTime;
    public long responseHeaderEndTime;
    public long responseBodyStartTime;
    public long responseBodyEndTime;
}
