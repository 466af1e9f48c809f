/*
 * Carries a conference id at index 1 and an integer commandType at index 2. decode ignores any
 * other index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziRefuseCommandRequestModel implements IntPayloadDecoder {
    @FieldIndex(1) public String conferenceId;
    @FieldIndex(2) public Integer commandType;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: conferenceId = (String)value; break;
            case 2: commandType = (Integer)value; break;
        }
    }
}
