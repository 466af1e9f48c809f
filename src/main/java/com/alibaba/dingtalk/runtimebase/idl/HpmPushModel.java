/*
 * Decoded push message whose four fields are filled one at a time by decode, keyed by the
 * FieldIndex number on each field.
 */
package com.alibaba.dingtalk.runtimebase.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class HpmPushModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Long hpmVersion;

    @FieldIndex(2)
    public Boolean allConf;

    @FieldIndex(3)
    public String testAppId;

    @FieldIndex(4)
    public Boolean hpmSwitch;

    @Override
    public void decode(int fieldIndex, Object value) {
        // Each case casts to the field's boxed type, so a value of another type throws
        // ClassCastException; indexes outside 1 to 4 are ignored and leave every field unchanged.
        switch (fieldIndex) {
        case 1:
            this.hpmVersion = (Long) value;
            break;
        case 2:
            this.allConf = (Boolean) value;
            break;
        case 3:
            this.testAppId = (String) value;
            break;
        case 4:
            this.hpmSwitch = (Boolean) value;
            break;
        default:
            //noinspection UnnecessaryReturnStatement
            return;
        }
    }
}
