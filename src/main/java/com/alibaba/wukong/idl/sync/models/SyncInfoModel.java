/*
 * Flat record of one sync position: counters pts, seq and highPts, timestamps, tag, topic, unit,
 * channel and pipeline, plus per-unit and per-stream maps. SyncTopicModel.fromInfoModel and
 * toInfoModel copy most of these fields to and from SyncTopicModel. minCreateTime,
 * otherUnitSyncInfo and streamSyncInfo are not carried across, so a round trip through
 * SyncContextModel drops them.
 */
package com.alibaba.wukong.idl.sync.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.KeyBuilder;

public final class SyncInfoModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long pts;
    @FieldIndex(2)
    public Long seq;
    @FieldIndex(3)
    public Long timestamp;
    @FieldIndex(4)
    public Long highPts;
    @FieldIndex(5)
    public String tooLong2Tag;
    /**
     * topic becomes the map key in SyncContextModel, and that conversion skips entries whose topic
     * is null or empty.
     */
    @FieldIndex(6)
    public String topic;
    @FieldIndex(7)
    public Long minCreateTime;
    @FieldIndex(8)
    public String unit;
    @FieldIndex(9)
    public Map<String, UnitSyncInfoModel> otherUnitSyncInfo;

    @FieldIndex(10)
    public Map<String, StreamSyncInfoModel> streamSyncInfo;

    @FieldIndex(11)
    public String channel;
    @FieldIndex(12)
    public String pipeline;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: this.pts = (Long)obj; break;
            case 2: this.seq = (Long)obj; break;
            case 3: this.timestamp = (Long)obj; break;
            case 4: this.highPts = (Long)obj; break;
            case 5: this.tooLong2Tag = (String)obj; break;
            case 6: this.topic = (String)obj; break;
            case 7: this.minCreateTime = (Long)obj; break;
            case 8: this.unit = (String)obj; break;
            case 9: this.otherUnitSyncInfo = (Map<String, UnitSyncInfoModel>)obj; break;
            case 10: this.streamSyncInfo = (Map<String, StreamSyncInfoModel>)obj; break;
            case 11: this.channel = (String)obj; break;
            case 12: this.pipeline = (String)obj; break;
            default: break;
        }
    }

    @Override
    public String toString() {
        // Every field is appended even when null, in which case StringBuilder prints null; string
        // fields are wrapped in single quotes.
        final StringBuilder sb = new StringBuilder("SyncInfoModel{");
        sb.append("pts=").append(pts);
        sb.append(", seq=").append(seq);
        sb.append(", timestamp=").append(timestamp);
        sb.append(", highPts=").append(highPts);
        sb.append(", tooLong2Tag='").append(tooLong2Tag).append('\'');
        sb.append(", topic='").append(topic).append('\'');
        sb.append(", minCreateTime=").append(minCreateTime);
        sb.append(", unit='").append(unit).append('\'');
        sb.append(", otherUnitSyncInfo=").append(otherUnitSyncInfo);
        sb.append(", streamSyncInfo=").append(streamSyncInfo);
        sb.append(", channel='").append(channel).append('\'');
        sb.append(", pipeline='");
        // The last field and the closing text are handed to KeyBuilder.finish, and its return
        // value is the final string.
        return KeyBuilder.finish(sb, pipeline, "'}");
    }
}
