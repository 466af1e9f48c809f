/*
 * Wraps a flat list of SyncInfoModel entries and converts between it and the keyed
 * SyncContextModel. toContextModel sorts each entry by whether it has a unit. toInfoModel flattens
 * both maps back into one list and recovers each entry's topic from its map key.
 */
package com.alibaba.wukong.idl.sync.models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.ToStringHelper;

public final class SyncInfoModelList implements IntPayloadDecoder {

    @FieldIndex(1)
    public List<SyncInfoModel> syncInfoList;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: this.syncInfoList = (List<SyncInfoModel>) obj; break;
            default: break;
        }
    }

    @Override
    public String toString() {
        return ToStringHelper.finish(new StringBuilder("SyncInfoModelList{syncInfoList="), this.syncInfoList, '}');
    }

    public static SyncContextModel toContextModel(SyncInfoModelList list) {
        // A null wrapper, a null list or an empty list gives null rather than an empty context.
        if (list != null && list.syncInfoList != null && list.syncInfoList.size() != 0) {
            SyncContextModel model = new SyncContextModel();
            model.topics = new HashMap<String, SyncTopicModel>();
            model.unitTopics = new HashMap<String, SyncChannelListModel>();
            for (SyncInfoModel item : list.syncInfoList) {
                // Entries without a topic cannot be keyed, so they are dropped.
                if (item == null || TextUtils.isEmpty(item.topic)) {
                    continue;
                }

                String key = item.topic;
                SyncTopicModel value = SyncTopicModel.fromInfoModel(item);

                // Example: entries A (topic t, no unit), B (topic t, unit u1) and C (topic t, unit
                // u2) give topics {t: A} and unitTopics {t: [B, C]}. A second unit-less entry for
                // t would replace A.
                if (TextUtils.isEmpty(item.unit)) {
                    model.topics.put(key, value);
                } else {
                    SyncChannelListModel r = model.unitTopics.get(item.topic);
                    if (r == null) {
                        r = new SyncChannelListModel();
                        model.unitTopics.put(key, r);
                    }

                    List<SyncTopicModel> channels = r.syncChannels;
                    if (channels == null) {
                        channels = new ArrayList<SyncTopicModel>();
                        r.syncChannels = channels;
                    }
                    // Unit entries keep their list order within a topic, and duplicates are kept.
                    channels.add(value);
                }
            }
            return model;
        }
        return null;
    }

    public static SyncInfoModelList toInfoModel(SyncContextModel model) {
        if (model == null) {
            return null;
        }

        SyncInfoModelList list = new SyncInfoModelList();
        // A non-null context always yields a non-null list, which is empty if both maps are null
        // or empty.
        list.syncInfoList = new ArrayList<SyncInfoModel>();
        if (model.topics != null) {
            for (Map.Entry<String, SyncTopicModel> item : model.topics.entrySet()) {
                // A null map value makes toInfoModel return null, and that entry is skipped.
                SyncInfoModel r = SyncTopicModel.toInfoModel(item.getValue(), item.getKey());
                if (r == null) {
                    continue;
                }

                list.syncInfoList.add(r);
            }
        }

        if (model.unitTopics != null) {
            for (Map.Entry<String, SyncChannelListModel> item : model.unitTopics.entrySet()) {
                if (item.getValue() == null) {
                    continue;
                }

                // All topic-level entries are added before the unit entries. A null channel list
                // returns null and adds nothing.
                List<SyncInfoModel> r = SyncTopicModel.toInfoModelList(item.getValue().syncChannels, item.getKey());

                if (r != null) {
                    list.syncInfoList.addAll(r);
                }
            }
        }
        return list;
    }
}
