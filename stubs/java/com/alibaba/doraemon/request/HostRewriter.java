/*
 * Stand-in for the Doraemon framework's HostRewriter (the maker's in-house Android library, not served):
 * swaps a request url's host for another, or degrades it back.
 */
package com.alibaba.doraemon.request;

public interface HostRewriter {
    boolean canDegradeHost(String url);

    boolean canRewrite(String url);

    String degradeHostUrl(String originUrl);

    String rewriteHostUrl(String originUrl);
}
