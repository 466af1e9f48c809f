/*
 * Carries a conference id, a key, an integer status and a scene string, decoded at indexes 1 to 4.
 * Its fields and indexes match MoziQueryUserStatusRequestModel one for one.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziReportStatusRequestModel implements IntPayloadDecoder {
    @FieldIndex(1) public String conferenceId;
    @FieldIndex(2) public String key;
    @FieldIndex(3) public Integer status;
    @FieldIndex(4) public String scene;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: conferenceId = (String)value; break;
            case 2: key = (String)value; break;
            case 3: status = (Integer)value; break;
            case 4: scene = (String)value; break;
        }
    }
}
