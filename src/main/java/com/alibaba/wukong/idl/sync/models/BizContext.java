/*
 * Wraps a single pushType integer, which decode sets when the index is 1; any other index leaves
 * it unchanged.
 */
package com.alibaba.wukong.idl.sync.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class BizContext implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer pushType;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: this.pushType = (Integer)obj; break;
            default: break;
        }
    }
}
