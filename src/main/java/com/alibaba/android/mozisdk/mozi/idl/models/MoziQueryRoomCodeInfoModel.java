/*
 * Carries a single conferenceId. decode stores index 1 into it and ignores every other index, so
 * the field stays null until it is decoded.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryRoomCodeInfoModel implements IntPayloadDecoder {
    @FieldIndex(1) public String conferenceId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: conferenceId = (String)value; break;
        }
    }
}
