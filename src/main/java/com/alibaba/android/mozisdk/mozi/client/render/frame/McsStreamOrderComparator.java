/*
 * Orders frames by a subclass-supplied rank for each frame's stream id, ascending. A frame with an
 * empty or null tag ranks 0, and a null frame on either side makes the pair compare equal.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame;

import android.text.TextUtils;

import java.util.Comparator;

import android.annotation.NonNull;
import unnamed.RefCountedVideoFrame;

public abstract class McsStreamOrderComparator implements Comparator<RefCountedVideoFrame> {

    @Override
    public int compare(RefCountedVideoFrame frame0, RefCountedVideoFrame frame1) {
        if (frame0 != null && frame1 != null) {
            int o1 = TextUtils.isEmpty(frame0.getTag()) ? 0 : streamOrder(frame0.getTag());
            int o2 = TextUtils.isEmpty(frame1.getTag()) ? 0 : streamOrder(frame1.getTag());
            return o1 - o2;
        }
        return 0;
    }

    public abstract int streamOrder(@NonNull String streamId);
}
