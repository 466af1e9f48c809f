/*
 * Holds one NotAllowCreateMinutesSettingDTO from this package, which decode stores for number 1;
 * all other numbers are ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziP2PSettingModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public NotAllowCreateMinutesSettingDTO notAllowCreateMinutesSetting;

    @Override
    public void decode(int number, Object value) {
        switch(number) {
        case 1:
            notAllowCreateMinutesSetting = (NotAllowCreateMinutesSettingDTO)value;
            break;
        }
    }
}
