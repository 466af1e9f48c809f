/*
 * Stand-in for the Doraemon framework's long-link (LWP) file download API (the maker's in-house
 * Android library, not served): a segment that also says whether the satellite
 * network sent it compressed.
 */
package com.alibaba.doraemon.lwp;

public interface LWPFileSegmentExtend extends LWPFileSegment {
    boolean isSatelliteCompress();
}
