/*
 * Carries one optional entireTl2 flag, which SyncExtensionModel holds at index 11 and decode sets
 * for index 1.
 */
package com.alibaba.wukong.idl.sync.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.OptionalField;

public final class Tl2Extension implements IntPayloadDecoder {
    @FieldIndex(1)
    @OptionalField
    public Boolean entireTl2;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: this.entireTl2 = (Boolean)obj; break;
            default: break;
        }
    }
}
