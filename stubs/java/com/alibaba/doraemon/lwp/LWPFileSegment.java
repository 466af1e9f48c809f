/*
 * Stand-in for the Doraemon framework's long-link (LWP) file download API (the maker's in-house
 * Android library, not served): one received piece of a file - its inclusive byte range, its bytes,
 * the file's total length and checksum (LWPFileDownloaderImpl hands them out).
 */
package com.alibaba.doraemon.lwp;

public interface LWPFileSegment {
    long getStart();

    long getEnd();

    byte[] getData();

    long getTotalLength();

    long getCrc64();

    void cancel();
}
