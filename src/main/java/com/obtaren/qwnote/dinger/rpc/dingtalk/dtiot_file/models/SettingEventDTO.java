/*
 * Pairs a subType string with a SettingDTO from the device_setting models, and decode sets them
 * for field numbers 1 and 2. Unlike its neighbours, the fields carry neither @FieldTarget nor
 * @Nullable, yet decode still stores a null it is given.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import com.obtaren.qwnote.dinger.rpc.dingtalk.device_setting.models.SettingDTO;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SettingEventDTO implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public String subType;
    @FieldIndex(value = 2)
    public SettingDTO setting;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                this.subType = (String) fieldValue;
                break;
            case 2:
                this.setting = (SettingDTO) fieldValue;
                break;
        }
    }
}
