/*
 * Stand-in for the Doraemon framework's long-link (LWP) file download API (the maker's in-house
 * Android library, not served): what a download reports - each segment with
 * the percent done, the last segment, a failure, and the link's extra information.
 */
package com.alibaba.doraemon.lwp;

import java.util.Map;

public interface LWPFileDownloadListener {
    void onProgress(LWPFileSegment segment, int percent);

    void onFinish(LWPFileSegment segment);

    void onException(String errorCode, String errorMsg);

    void onExtraInfo(boolean finished, Map<String, String> extraInfo);
}
