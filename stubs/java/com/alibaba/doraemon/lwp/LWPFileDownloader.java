/*
 * Stand-in for the Doraemon framework's long-link (LWP) file download API (the maker's in-house
 * Android library, not served): the "LWPFILEDOWNLOADER" artifact - downloads
 * over the signed-in long link, the link's session id (sent as a cookie when a download falls back
 * to HTTP), and the release of a handled segment.
 */
package com.alibaba.doraemon.lwp;

import java.util.Map;

public interface LWPFileDownloader {
    void download(String url, LWPFileDownloadListener listener);

    void download(String url, long start, long end, boolean isLarge, Map<String, String> authInfo,
                  LWPFileDownloadListener listener);

    void release(LWPFileSegment segment);

    String getSessionId();
}
