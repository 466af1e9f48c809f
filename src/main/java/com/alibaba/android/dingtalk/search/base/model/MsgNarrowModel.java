/*
 * Holds the filters that narrow a message search: conversation ids, user ids and a from/end time
 * span, where a time of zero or less means no bound. hasSearchCondition and isEmpty are the two
 * tests for whether any filter is set. reset returns the object to the state the no-argument
 * constructor gives.
 */
package com.alibaba.android.dingtalk.search.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索各个维度的条件的 model
 */
public class MsgNarrowModel implements Serializable {
    private static final long serialVersionUID = 2462000851112222302L;
    private long mEndTime = 0;
    private long mFromTime;
    private List<String> mCids;
    private List<Long> mUids;


    @Deprecated
    public MsgNarrowModel(List<String> mCids, List<Long> mUids, long mFromTime) {
        this.mCids = mCids;
        this.mUids = mUids;
        this.mFromTime = mFromTime;
    }

    public List<String> getCids() {
        return mCids;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public long getFromTime() {
        return mFromTime;
    }

    public List<Long> getUids() {
        return mUids;
    }

    /**
     * Returns true at the first active filter. An empty list counts as no condition here, so cids
     * = [] with nothing else set gives false.
     */
    public boolean hasSearchCondition() {
        if (mCids != null && !mCids.isEmpty()) {
            return true;
        }

        if (mUids != null && !mUids.isEmpty()) {
            return true;
        }

        if (mFromTime > 0) {
            return true;
        }

        return mEndTime > 0;
    }

    /**
     * Unlike hasSearchCondition, a non-null empty list makes this false. An instance with cids =
     * [] and no times is therefore neither empty nor has a search condition.
     */
    public boolean isEmpty() {
        return mCids == null && mUids == null && mFromTime <= 0 && mEndTime <= 0;
    }

    public void reset() {
        mCids = null;
        mUids = null;
        mFromTime = 0;
        mEndTime = 0;
    }

    public void setCids(List<String> cids) {
        this.mCids = cids;
    }

    @Deprecated
    public void setFromTime(long fromTime) {
        this.mFromTime = fromTime;
    }


    public void setTimeSpan(long fromTime, long endTime) {
        this.mFromTime = fromTime;
        this.mEndTime = endTime;
    }

    public void setUids(List<Long> uids) {
        this.mUids = uids;
    }

    public MsgNarrowModel() {
        mFromTime = 0;
        mEndTime = 0;
    }

    public MsgNarrowModel(List<String> mCids, List<Long> mUids, long mFromTime, long mEndTime) {
        this.mCids = mCids;
        this.mUids = mUids;
        this.mFromTime = mFromTime;
        this.mEndTime = mEndTime;
    }
}
