/*
 * Wraps one list of OpenIdExModel entries under field number 1. decode stores that list through an
 * unchecked generic cast and ignores every other number.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class UserTagListModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public List<OpenIdExModel> openIdExList;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                openIdExList = (List<OpenIdExModel>) fieldValue;
                break;
        }
    }

}
