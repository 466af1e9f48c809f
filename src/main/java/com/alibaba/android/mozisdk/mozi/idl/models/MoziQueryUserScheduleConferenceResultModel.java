/*
 * Holds a code, a cause, a list of simplified conference info models, and two integers, nextOffset
 * and amount. decode fills them from indexes 1 to 5.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryUserScheduleConferenceResultModel implements IntPayloadDecoder {
    @FieldIndex(1) public Integer code;
    @FieldIndex(2) public String cause;
    @FieldIndex(3) public List<MoziScheduleConferenceSimplifiedInfoModel> scheduleConferenceInfoList;
    @FieldIndex(4) public Integer nextOffset;
    @FieldIndex(5) public Integer amount;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: code = (Integer)value; break;
            case 2: cause = (String)value; break;
            case 3: scheduleConferenceInfoList = (List<MoziScheduleConferenceSimplifiedInfoModel>)value; break;
            // nextOffset and amount are stored exactly as sent. Nothing here relates them to the
            // size of the list.
            case 4: nextOffset = (Integer)value; break;
            case 5: amount = (Integer)value; break;
        }
    }
}
