/*
 * Compact per-topic sync position that leaves out the topic itself and serves as a map value in
 * SyncContextModel. fromInfoModel copies eight fields out of a SyncInfoModel and renames
 * tooLong2Tag to tag. toInfoModel copies them back and restores the topic from the map key, and
 * toInfoModelList does the same for a whole unit list.
 */
package com.alibaba.wukong.idl.sync.models;

import java.util.ArrayList;
import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.KeyBuilder;

public final class SyncTopicModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long pts;
    @FieldIndex(2)
    public Long highPts;
    @FieldIndex(3)
    public Long seq;
    @FieldIndex(4)
    public Long timestamp;
    @FieldIndex(5)
    public String tag;
    @FieldIndex(6)
    public String unit;
    @FieldIndex(7)
    public String channel;
    @FieldIndex(8)
    public String pipeline;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: this.pts = (Long)obj; break;
            case 2: this.highPts = (Long)obj; break;
            case 3: this.seq = (Long)obj; break;
            case 4: this.timestamp = (Long)obj; break;
            case 5: this.tag = (String)obj; break;
            case 6: this.unit = (String)obj; break;
            case 7: this.channel = (String)obj; break;
            case 8: this.pipeline = (String)obj; break;
            default: break;
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SyncTopicModel{");
        sb.append("pts=").append(pts);
        sb.append(", highPts=").append(highPts);
        sb.append(", seq=").append(seq);
        sb.append(", timestamp=").append(timestamp);
        sb.append(", tag='").append(tag).append('\'');
        sb.append(", unit='").append(unit).append('\'');
        sb.append(", channel='").append(channel).append('\'');
        sb.append(", pipeline='");
        // pipeline and the closing text go to KeyBuilder.finish, and its return value becomes the
        // string.
        return KeyBuilder.finish(sb, pipeline, "'}");
    }

    public static SyncTopicModel fromInfoModel(SyncInfoModel item) {
        // Null input gives null; toContextModel never passes null here because it skips null items
        // first.
        if (item == null) {
            return null;
        }

        SyncTopicModel model = new SyncTopicModel();
        // Only these eight fields are copied. topic, minCreateTime, otherUnitSyncInfo and
        // streamSyncInfo stay behind, and the caller keys the result by topic.
        model.pts = item.pts;
        model.highPts = item.highPts;
        model.seq = item.seq;
        model.timestamp = item.timestamp;
        // tooLong2Tag is stored under the name tag, and toInfoModel maps it back.
        model.tag = item.tooLong2Tag;
        model.unit = item.unit;
        model.channel = item.channel;
        model.pipeline = item.pipeline;
        return model;
    }

    public static SyncInfoModel toInfoModel(SyncTopicModel value, String key) {
        if (value == null) {
            return null;
        }

        SyncInfoModel item = new SyncInfoModel();
        item.pts = value.pts;
        item.highPts = value.highPts;
        item.seq = value.seq;
        item.timestamp = value.timestamp;
        item.tooLong2Tag = value.tag;
        item.unit = value.unit;
        item.channel = value.channel;
        item.pipeline = value.pipeline;
        // The topic comes only from the key argument, so a null key gives an entry with a null
        // topic.
        item.topic = key;
        return item;
    }

    public static List<SyncInfoModel> toInfoModelList(List<SyncTopicModel> models, String topic) {
        // A null list gives null and an empty list gives an empty list; null elements are dropped.
        if (models == null) {
            return null;
        }

        ArrayList<SyncInfoModel> list = new ArrayList<SyncInfoModel>();
        for (SyncTopicModel model : models) {
            SyncInfoModel item = SyncTopicModel.toInfoModel(model, topic);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }
}
