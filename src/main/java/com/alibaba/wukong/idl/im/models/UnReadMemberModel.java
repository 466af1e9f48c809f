/*
 * Pairs an OpenIdExModel with an Integer status. decode sets them from indices 1 and 2.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UnReadMemberModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public OpenIdExModel openIdEx;
    @FieldIndex(2)
    public Integer status;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                openIdEx = (OpenIdExModel) fieldValue;
                break;
            case 2:
                status = (Integer) fieldValue;
                break;
        }
    }
}
