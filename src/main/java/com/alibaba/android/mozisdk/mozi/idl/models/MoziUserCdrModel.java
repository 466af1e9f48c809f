/*
 * Holds a user id, join time, attend duration and a status code, each stored by decode under its
 * field number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUserCdrModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public String userId;
    @FieldIndex(value = 2)
    public Long joinTime;
    @FieldIndex(value = 3)
    public Long attendDuration;
    @FieldIndex(value = 4)
    public Integer status;

    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                userId = (String) o;
                break;
            }
            case 2: {
                // Both numbers 2 and 3 need a Long value. An Integer here throws
                // ClassCastException, because a boxed cast never widens.
                joinTime = (Long) o;
                break;
            }
            case 3: {
                attendDuration = (Long) o;
                break;
            }
            case 4: {
                status = (Integer) o;
                break;
            }
        }
    }
}
