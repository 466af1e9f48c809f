/*
 * Stand-in for the Doraemon framework's long-link (LWP) file download API (the maker's in-house
 * Android library, not served): a downloader whose downloads also take a
 * controller (to cancel them) and request headers, or one LWPDownloadParams.
 */
package com.alibaba.doraemon.lwp;

import java.util.Map;

public interface LWPFileDownloaderExtend<C> extends LWPFileDownloader {
    void download(String url, long start, long end, boolean isLarge, Map<String, String> authInfo,
                  LWPFileDownloadListener listener, C controller, Map<String, String> header);

    void download(LWPDownloadParams params, LWPFileDownloadListener listener, C controller);
}
