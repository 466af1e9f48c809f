/*
 * Wraps a single group id string; decode sets it only for number 1 and ignores all other numbers.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMeetingGroupMemberConfigModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String groupId;

    @Override
    public void decode(int number, Object value) {
        switch(number) {
        case 1:
            groupId = (String)value;
            break;
        }
    }
}
