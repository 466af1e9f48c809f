/*
 * Holds a conference id, a nested MoziConfInfoModel and a list of changed-field numbers, each
 * stored by decode under its field number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUpdateRoomInfoModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public String conferenceId;
    @FieldIndex(value = 2)
    public MoziConfInfoModel confInfo;
    @FieldIndex(value = 3)
    public List<Integer> changeFields;

    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                conferenceId = (String) o;
                break;
            }
            case 2: {
                confInfo = (MoziConfInfoModel) o;
                break;
            }
            case 3: {
                // The cast to List<Integer> is unchecked. A list holding other element types is
                // accepted here and throws ClassCastException only when an element is read as an
                // Integer.
                changeFields = (List<Integer>) o;
                break;
            }
        }
    }
}
