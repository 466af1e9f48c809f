/*
 * Stand-in for the AMap location SDK's support layer, FenceState (the maker's location engine, not
 * served). Which fence of a list the device is in, with hysteresis: entering takes
 * enterCount fixes inside, leaving takes exitCount fixes outside.
 */
package com.amap.location.support.fence;

import java.util.ArrayList;
import java.util.List;

public class FenceState {
    private final String mName;
    private final int mEnterCount;
    private final int mExitCount;
    private List<? extends RectangleFence> mFences = new ArrayList<>();
    private RectangleFence mCurrent;
    private RectangleFence mCandidate;
    private int mInsideCount;
    private int mOutsideCount;

    public FenceState(String name, int enterCount, int exitCount) {
        mName = name;
        mEnterCount = Math.max(1, enterCount);
        mExitCount = Math.max(1, exitCount);
    }

    public synchronized void updateFenceList(List<? extends RectangleFence> fences) {
        mFences = fences == null ? new ArrayList<>() : new ArrayList<>(fences);
        if (mCurrent != null && !mFences.contains(mCurrent)) {
            mCurrent = null;
        }
        mCandidate = null;
        mInsideCount = 0;
        mOutsideCount = 0;
    }

    public synchronized RectangleFence getCurrentFence() {
        return mCurrent;
    }

    /** Feeds one fix; true while the device counts as inside a fence. */
    public synchronized boolean isIn(double lat, double lon) {
        RectangleFence hit = null;
        for (RectangleFence fence : mFences) {
            if (fence.contains(lat, lon)) {
                hit = fence;
                break;
            }
        }
        if (mCurrent != null) {
            if (hit == mCurrent) {
                mOutsideCount = 0;
            } else if (++mOutsideCount >= mExitCount) {
                mCurrent = null;
                mOutsideCount = 0;
            }
        }
        if (mCurrent == null && hit != null) {
            mInsideCount = hit == mCandidate ? mInsideCount + 1 : 1;
            mCandidate = hit;
            if (mInsideCount >= mEnterCount) {
                mCurrent = hit;
                mCandidate = null;
                mInsideCount = 0;
            }
        } else if (hit == null) {
            mCandidate = null;
            mInsideCount = 0;
        }
        return mCurrent != null;
    }
}
