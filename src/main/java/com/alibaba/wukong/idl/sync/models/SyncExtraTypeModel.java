/*
 * Wraps one type integer, which decode sets for index 1 and leaves unchanged for any other index.
 */
package com.alibaba.wukong.idl.sync.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SyncExtraTypeModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer type;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: this.type = (Integer)obj; break;
            default: break;
        }
    }
}
