/*
 * Carries one member's message status: an OpenIdExModel identity, two integer status codes and a
 * message id, filled by decode matching field numbers 1 to 4 to the fields.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MemberMessageStatusModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public OpenIdExModel openIdEx;

    @FieldIndex(2)
    public Integer status;

    @FieldIndex(3)
    public Integer reachStatus;

    @FieldIndex(4)
    public Long messageId;

    /**
     * Each call sets at most one field, and numbers outside 1 to 4 change nothing. A value of the
     * wrong type throws ClassCastException.
     */
    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                openIdEx = (OpenIdExModel) fieldValue;
                break;
            case 2:
                status = (Integer) fieldValue;
                break;
            case 3:
                reachStatus = (Integer) fieldValue;
                break;
            case 4:
                messageId = (Long) fieldValue;
                break;
            default:
                break;
        }
    }
}
