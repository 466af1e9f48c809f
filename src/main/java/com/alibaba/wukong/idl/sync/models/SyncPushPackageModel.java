/*
 * Describes one batch of synced items: the range from startSeq to endSeq, a timestamp, maxPts and
 * maxHighPts, minCreateTime, a hasMore flag and the list of SyncDataModel items. decode fills each
 * field by its index.
 */
package com.alibaba.wukong.idl.sync.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SyncPushPackageModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long startSeq;
    @FieldIndex(2)
    public Long endSeq;
    @FieldIndex(3)
    public Long timestamp;
    @FieldIndex(4)
    public Long maxPts;
    @FieldIndex(5)
    public Boolean hasMore;
    @FieldIndex(6)
    public List<SyncDataModel> data;
    @FieldIndex(7)
    public Long maxHighPts;
    @FieldIndex(8)
    public Long minCreateTime;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: this.startSeq = (Long) obj; break;
            case 2: this.endSeq = (Long) obj; break;
            case 3: this.timestamp = (Long) obj; break;
            case 4: this.maxPts = (Long) obj; break;
            case 5: this.hasMore = (Boolean) obj; break;
            // Unchecked cast, so elements are only type-checked when they are read as
            // SyncDataModel.
            case 6: this.data = (List<SyncDataModel>) obj; break;
            case 7: this.maxHighPts = (Long) obj; break;
            case 8: this.minCreateTime = (Long) obj; break;
            default: break;
        }
    }
}
