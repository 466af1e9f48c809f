/*
 * Stand-in for the Doraemon framework's NetworkResponseContent (the maker's in-house Android library,
 * not served): what reading a response body gave the HTTP chain - the body in a pooled buffer (null
 * when it went to the cache), whether it succeeded, its error code (BasicNetwork.Content's codes)
 * and the bytes downloaded.
 */
package com.alibaba.doraemon.impl.request.http.model;

import com.alibaba.doraemon.image.memory.PooledByteBuffer;

public class NetworkResponseContent {
    public PooledByteBuffer byteBuffer;
    public boolean isSuccess;
    public int errorCode;
    public long downloadSize;
}
