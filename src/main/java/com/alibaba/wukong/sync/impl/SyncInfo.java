/*
 * Holds one sync position (pts, seq, timestamp, high pts and tag) plus topic, unit, channel and
 * pipeline, and converts it to and from the IDL models. fromModel and toModel map to SyncInfoModel
 * for RPC requests and replies. The toSyncTopicModel overloads and toSyncChannelListModel build
 * topic and channel list models from one or many values. A null input gives a null result instead
 * of throwing.
 */
package com.alibaba.wukong.sync.impl;

import com.alibaba.wukong.idl.sync.models.SyncChannelListModel;
import com.alibaba.wukong.idl.sync.models.SyncInfoModel;
import com.alibaba.wukong.idl.sync.models.SyncTopicModel;
import com.alibaba.wukong.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import android.annotation.Nullable;

public class SyncInfo implements Serializable {

    private static final long serialVersionUID = -7288113403066695348L;

    public long mPts;

    public long mSeq;

    public long mTimestamp;

    public long mHighPts;

    public String mTooLong2Tag;

    public String mTopic;

    public long minCreateTime;

    public String mUnit;

    public String channel;

    public String pipeline;

    public static SyncInfo fromModel(SyncInfoModel model) {
        if (model == null) {
            return null;
        }

        SyncInfo info = new SyncInfo();
        info.mPts = Utils.longOrZero(model.pts);
        info.mSeq = Utils.longOrZero(model.seq);
        info.mTimestamp = Utils.longOrZero(model.timestamp);
        info.mHighPts = Utils.longOrZero(model.highPts);
        info.mTooLong2Tag = model.tooLong2Tag;
        info.mTopic = model.topic;
        info.minCreateTime = Utils.longOrZero(model.minCreateTime);
        info.mUnit = model.unit;
        info.channel = model.channel;
        info.pipeline = model.pipeline;

        return info;
    }

    @Nullable
    public static SyncChannelListModel toSyncChannelListModel(@Nullable List<SyncInfo> syncInfos) {
        List<SyncTopicModel> topics = SyncInfo.toSyncTopicModel(syncInfos);
        // A null list or one with no usable entries gives null, not an empty channel list. Null
        // entries are dropped earlier, so a list containing only nulls also returns null.
        if (topics == null || topics.isEmpty()) {
            return null;
        }

        SyncChannelListModel channels = new SyncChannelListModel();
        channels.syncChannels = topics;

        return channels;
    }

    public static SyncTopicModel toSyncTopicModel(SyncInfo syncInfo) {
        if (syncInfo == null) {
            return null;
        }

        // topic and minCreateTime are not carried into the topic model, and the tag field receives
        // mTooLong2Tag.
        SyncTopicModel model = new SyncTopicModel();
        model.highPts = syncInfo.mHighPts;
        model.pts = syncInfo.mPts;
        model.seq = syncInfo.mSeq;
        model.tag = syncInfo.mTooLong2Tag;
        model.timestamp = syncInfo.mTimestamp;
        model.unit = syncInfo.mUnit;
        model.channel = syncInfo.channel;
        model.pipeline = syncInfo.pipeline;

        return model;
    }

    /**
     * just copy data field
     */
    public SyncInfo cloneSyncInfo() {
        // Copies field by field into a new object. minCreateTime is not among the copied fields
        // and stays 0 in the copy.
        SyncInfo info = new SyncInfo();

        info.mPts = mPts;
        info.mSeq = mSeq;
        info.mTimestamp = mTimestamp;
        info.mHighPts = mHighPts;
        info.mTooLong2Tag = mTooLong2Tag;
        info.mTopic = mTopic;
        info.mUnit = mUnit;
        info.channel = channel;
        info.pipeline = pipeline;

        return info;
    }

    @Override
    public boolean equals(Object obj) {
        // share the same reference
        if (obj == this) {
            return true;
        }

        if (obj instanceof SyncInfo) {
            SyncInfo o = (SyncInfo) obj;
            // Equality compares only the four counters pts, highPts, seq and timestamp. Tag,
            // topic, unit, channel and pipeline are ignored, so positions on different channels
            // with equal counters compare equal.
            if (mPts == o.mPts && mHighPts == o.mHighPts && mSeq == o.mSeq
                    && mTimestamp == o.mTimestamp) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XORing its two halves, and the same four fields as
        // equals are combined with factor 31. For example, with mPts=1 and the rest 0, the result
        // is 31*31*31 = 29791.
        int result = (int) (mPts ^ (mPts >>> 32));
        result = 31 * result + (int) (mHighPts ^ (mHighPts >>> 32));
        result = 31 * result + (int) (mSeq ^ (mSeq >>> 32));
        result = 31 * result + (int) (mTimestamp ^ (mTimestamp >>> 32));
        return result;
    }

    public SyncInfoModel toModel() {
        SyncInfoModel model = new SyncInfoModel();
        model.pts = mPts;
        model.seq = mSeq;
        model.timestamp = mTimestamp;
        model.highPts = mHighPts;
        model.tooLong2Tag = mTooLong2Tag;
        model.topic = mTopic;
        model.minCreateTime = minCreateTime;
        model.unit = mUnit;
        model.channel = channel;
        model.pipeline = pipeline;

        return model;
    }

    @Override
    public String toString() {
        // The format is pts,highPts;seq;timestamp;tag, with a null tag written as empty. For
        // example, pts 5, highPts 9, seq 3, timestamp 100 and no tag gives 5,9;3;100;
        return new StringBuilder().append(mPts).append(",").append(mHighPts).append(";").append(mSeq)
                .append(";").append(mTimestamp).append(";")
                .append(mTooLong2Tag == null ? "" : mTooLong2Tag).toString();
    }

    @Nullable
    public static List<SyncTopicModel> toSyncTopicModel(@Nullable List<SyncInfo> list) {
        if (list == null) {
            return null;
        }

        // Null entries are skipped, so the result can be shorter than the input. Capacity is sized
        // to the input length.
        List<SyncTopicModel> topics = new ArrayList<>(list.size());
        for (SyncInfo info : list) {
            SyncTopicModel model = SyncInfo.toSyncTopicModel(info);
            if (model != null) {
                topics.add(model);
            }
        }

        return topics;
    }

}
