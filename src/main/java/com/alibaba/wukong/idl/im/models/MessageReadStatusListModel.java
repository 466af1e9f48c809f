/*
 * Holds a single list of DeliveryMessageReadStatusModel entries, set by decode when field 1
 * arrives. All other field numbers are ignored, and the list stays null until set.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MessageReadStatusListModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<DeliveryMessageReadStatusModel> readStatusList;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                readStatusList = (List<DeliveryMessageReadStatusModel>) fieldValue;
                break;
            default:
                break;
        }
    }
}
