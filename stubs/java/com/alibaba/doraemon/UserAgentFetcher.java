/*
 * Stand-in for the Doraemon framework's UserAgentFetcher (the maker's in-house Android library):
 * the host app's User-Agent for Doraemon's requests, set with Doraemon.setUserAgentFetcher.
 */
package com.alibaba.doraemon;

public interface UserAgentFetcher {
    String getUserAgent();
}
