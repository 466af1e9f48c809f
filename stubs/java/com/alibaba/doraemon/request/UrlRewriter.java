/*
 * Stand-in for the Doraemon framework's UrlRewriter (the maker's in-house Android library, not served):
 * rewrites a request url (or only its protocol) before it is sent.
 */
package com.alibaba.doraemon.request;

public interface UrlRewriter {
    String rewriteUrl(String url);

    String rewriteProtocol(String url);
}
