/*
 * Describes one synced data item: an object type, an opaque byte payload, a business type, a sync
 * id, a discontinuity flag and a stream id, each assigned by decode from its matching index.
 */
package com.alibaba.wukong.idl.sync.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SyncDataModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer objectType;
    @FieldIndex(2)
    public byte[] data;
    @FieldIndex(3)
    public Integer bizType;
    @FieldIndex(4)
    public String syncId;
    @FieldIndex(5)
    public Boolean discontinuous;
    @FieldIndex(6)
    public String streamId;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: this.objectType = (Integer)obj; break;
            // The array is stored as given, so later changes the caller makes to that same array
            // show through here.
            case 2: this.data = (byte[])obj; break;
            case 3: this.bizType = (Integer)obj; break;
            case 4: this.syncId = (String)obj; break;
            case 5: this.discontinuous = (Boolean)obj; break;
            case 6: this.streamId = (String)obj; break;
            default: break;
        }
    }
}
