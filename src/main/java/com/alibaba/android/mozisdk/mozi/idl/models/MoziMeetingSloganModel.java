/*
 * Holds a single slogan string; decode sets it for number 1 and leaves the object unchanged for
 * any other number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMeetingSloganModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String sloganContent;

    @Override
    public void decode(int number, Object value) {
        switch(number) {
        case 1:
            sloganContent = (String)value;
            break;
        }
    }
}
