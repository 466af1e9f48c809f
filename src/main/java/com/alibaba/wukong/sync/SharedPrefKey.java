package com.alibaba.wukong.sync;

/**
 * Key prefixes; createPrefKey appends a per-account tail to each. toString shows only openId.
 */
public class SharedPrefKey {
    public long openId;
    public String ptsKey = "WK_SYNC_PTS_";
    public String seqKey = "WK_SYNC_SEQ_";
    public String timeKey = "WK_SYNC_TIME_";
    public String highPtsKey = "WK_SYNC_H_PTS_";
    public String tooLong2TagKey = "WK_SYNC_TOOLONG2_TAG";

    @Override
    public String toString() {
        return "SharedPrefKey{" +
                "openId=" + openId +
                '}';
    }
}
