/*
 * Carries one integer read status with a fastjson name, set by decode from field 1.
 */
package com.alibaba.wukong.idl.im.models;

import com.alibaba.fastjson.annotation.JSONField;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ReceiverMessageStatusModel implements IntPayloadDecoder {
    @JSONField(name = "readStatus")
    @FieldIndex(1)
    public Integer readStatus;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        // There is no default case, so any other number matches nothing and changes nothing.
        switch (fieldNum) {
            case 1:
                readStatus = (Integer) fieldValue;
                break;
        }
    }
}
