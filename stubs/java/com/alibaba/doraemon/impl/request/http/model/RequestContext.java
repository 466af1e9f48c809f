/*
 * Stand-in for the Doraemon framework's RequestContext (the maker's in-house Android library, not
 * served): what one request's passes through the HTTP chain share - its retry count so far and how
 * many it may make, and the network type it first asked for and the one it fell back to.
 */
package com.alibaba.doraemon.impl.request.http.model;

public class RequestContext {
    public int retryTimes;
    public int canRetryCount;
    public String networkTypeOrigin;
    public String networkTypeFallback;
}
