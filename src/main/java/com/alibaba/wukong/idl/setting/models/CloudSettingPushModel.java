/*
 * Carries a batch of CloudSettingModel entries together with a latestVersion value, and decode
 * stores each incoming value in the field whose @FieldIndex equals the given index.
 */
package com.alibaba.wukong.idl.setting.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CloudSettingPushModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<CloudSettingModel> cloudSettings;
    @FieldIndex(2)
    public Long latestVersion;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            // Unchecked cast, so element types are not checked until entries are read.
            case 1: this.cloudSettings = (List<CloudSettingModel>)obj; break;
            case 2: this.latestVersion = (Long)obj; break;
            default: break;
        }
    }
}
