/*
 * Stand-in for the Doraemon framework's SaveToCacheSupport (the maker's in-house Android library, not served):
 * an image cache that stores downloaded bytes for a url.
 */
package com.alibaba.doraemon.image;

import java.io.InputStream;

public interface SaveToCacheSupport {
    boolean onSaveData(String url, InputStream stream, long length, byte[] fileBuffer);
}
