/*
 * Holds a range type, a list of organisation ids, a list of device-type strings and an alert
 * message. Decode sets them from tags 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ScreenPrivacyStrategyDTO implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer rangeType;
    @FieldIndex(2)
    public List<Long> excludeOrgIds;
    @FieldIndex(3)
    public List<String> disableJoinConfUnControlledDeviceTypes;
    @FieldIndex(4)
    public String alertMessage;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                rangeType = (Integer) value;
                break;

            // The list casts are unchecked, so only the List type is tested at runtime. A list
            // holding other element types is accepted here and fails later, when an element is
            // read as a Long or a String.
            case 2:
                excludeOrgIds = (List<Long>) value;
                break;

            case 3:
                disableJoinConfUnControlledDeviceTypes = (List<String>) value;
                break;

            case 4:
                alertMessage = (String) value;
                break;

            default:
                break;
        }
    }
}
