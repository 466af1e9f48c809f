/*
 * Stand-in for the Doraemon framework's long-link (LWP) file download API (the maker's in-house
 * Android library, not served): one download's parameters - the uri, the
 * inclusive byte range, whether the file is large, the auth info (with its bizType), the request
 * headers and the business entity.
 */
package com.alibaba.doraemon.lwp;

import java.util.Map;

public class LWPDownloadParams {
    public String uri;
    public long start;
    public long end;
    public boolean isLarge;
    public Map<String, String> authInfo;
    public Map<String, String> requestHeaders;
    public Map<String, String> bizEntity;
}
