/*
 * Carries only the group's join-validation type, which decode sets from position 1; a value of the
 * wrong type throws ClassCastException.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GroupValidationInfoModel implements IntPayloadDecoder{
    public GroupValidationInfoModel()
    {}

    /**
     * 入群验证类型
     */
    @FieldIndex(1)
    public Integer type;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:type = (Integer)value; break;
            default:
        }
    }
}
