/*
 * Groups a list of SyncTopicModel entries under one key. SyncInfoModelList.toContextModel builds
 * one of these per topic for entries that carry a unit, and decode can also fill the list
 * directly.
 */
package com.alibaba.wukong.idl.sync.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.ToStringHelper;

public final class SyncChannelListModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<SyncTopicModel> syncChannels;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: this.syncChannels = (List<SyncTopicModel>)obj; break;
            default: break;
        }
    }

    @Override
    public String toString() {
        return ToStringHelper.finish(new StringBuilder("SyncChannelListModel{syncChannels="), this.syncChannels, '}');
    }
}
