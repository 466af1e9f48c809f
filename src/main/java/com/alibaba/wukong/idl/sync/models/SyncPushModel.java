/*
 * Top-level push message holding a SyncPushPackageModel with the data, a SyncExtraTypeModel and a
 * SyncExtensionModel. decode stores each as an already built object for indices 1 to 3.
 */
package com.alibaba.wukong.idl.sync.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SyncPushModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public SyncPushPackageModel syncPushPackage;
    @FieldIndex(2)
    public SyncExtraTypeModel syncExtraType;
    @FieldIndex(3)
    public SyncExtensionModel syncExtension;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: this.syncPushPackage = (SyncPushPackageModel)obj; break;
            case 2: this.syncExtraType = (SyncExtraTypeModel)obj; break;
            case 3: this.syncExtension = (SyncExtensionModel)obj; break;
            default: break;
        }
    }
}
