/*
 * Orders frames by ascending segment index, so a lower index sorts first and equal indexes compare
 * equal.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame;

import java.util.Comparator;

import unnamed.RefCountedVideoFrame;

public class McsFrameZOrderComparator implements Comparator<RefCountedVideoFrame> {
    @Override
    public int compare(RefCountedVideoFrame frame0, RefCountedVideoFrame frame1) {
        return frame0.getSegmentIndex() - frame1.getSegmentIndex();
    }
}
