/*
 * Keyed view of sync positions: topics maps a topic to its single SyncTopicModel, while unitTopics
 * maps a topic to its list of unit-specific entries. SyncInfoModelList converts between this and a
 * flat list.
 */
package com.alibaba.wukong.idl.sync.models;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SyncContextModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Map<String, SyncTopicModel> topics;

    @FieldIndex(2)
    public Map<String, SyncChannelListModel> unitTopics;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: this.topics = (Map<String, SyncTopicModel>)obj; break;
            case 2: this.unitTopics = (Map<String, SyncChannelListModel>)obj; break;
            default: break;
        }
    }

    @Override
    public String toString() {
        // Serialises the whole object with fastjson, and any serialisation failure returns an
        // empty string rather than an exception.
        try {
            return JSON.toJSONString(this);
        } catch (Exception ex) {
            return "";
        }
    }
}
