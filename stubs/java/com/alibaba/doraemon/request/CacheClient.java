/*
 * Stand-in for the Doraemon framework's CacheClient (the maker's in-house Android library, not served):
 * the disk cache a Request reads from and saves into.
 */
package com.alibaba.doraemon.request;

import java.io.InputStream;

public interface CacheClient {
    Response onReadData(Request request);

    boolean onRemoveData(Request request);

    boolean onSaveData(Request request, InputStream inputStream, long length, byte[] cacheDescription);

    boolean onSaveSegmentData(Request request, long offset, InputStream segmentData, boolean isLast,
                              byte[] cacheDescription);
}
