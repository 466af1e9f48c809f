/*
 * Carries a room query made of a list of business type strings, a time zone, and offset and
 * pageSize integers. decode sets each one from its FieldIndex number and ignores unknown indexes.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryRoomsModel implements IntPayloadDecoder {
    @FieldIndex(1) public List<String> bizTypes;
    @FieldIndex(2) public String timeZone;
    @FieldIndex(3) public Integer offset;
    @FieldIndex(4) public Integer pageSize;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: bizTypes = (List<String>)value; break;
            case 2: timeZone = (String)value; break;
            case 3: offset = (Integer)value; break;
            case 4: pageSize = (Integer)value; break;
        }
    }
}
