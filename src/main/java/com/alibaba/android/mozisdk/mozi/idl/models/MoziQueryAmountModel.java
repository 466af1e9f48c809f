/*
 * Holds the arguments of an amount query (conference, user, business type and organization) as
 * four String fields set through decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryAmountModel implements IntPayloadDecoder {
    /**
     * 会议ID
     */
    @FieldIndex(1)
    public String conferenceId;
    /**
     * 用户ID
     */
    @FieldIndex(2)
    public String uid;
    /**
     * 业务类型
     */
    @FieldIndex(3)
    public String bizType;
    /**
     * 企业ID
     */
    @FieldIndex(4)
    public String orgId;

    /**
     * Every case casts to String, so a numeric id passed as an Integer throws ClassCastException;
     * a null value clears the field.
     */
    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                conferenceId = (String)value;
                break;
            case 2:
                uid = (String)value;
                break;
            case 3:
                bizType = (String)value;
                break;
            case 4:
                orgId = (String)value;
                break;
        }
    }

}
