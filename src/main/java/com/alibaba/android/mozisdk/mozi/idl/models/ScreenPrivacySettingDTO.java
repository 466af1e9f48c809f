/*
 * Pairs a string value with a nested ScreenPrivacyStrategyDTO, and decode sets both from tags 1
 * and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ScreenPrivacySettingDTO implements IntPayloadDecoder {
    @FieldIndex(1)
    public String value;
    @FieldIndex(2)
    public ScreenPrivacyStrategyDTO screenPrivacyStrategy;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            // The parameter shadows the field, so this.value is needed; without it tag 1 would
            // reassign the parameter and leave the field null.
            case 1:
                this.value = (String) value;
                break;

            case 2:
                screenPrivacyStrategy = (ScreenPrivacyStrategyDTO) value;
                break;

            default:
                break;
        }
    }
}
