/*
 * Wraps a thread model (tag 1) together with a subscription role (tag 2); decode sets whichever of
 * the two tags it receives.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

/**
 * 消息链model
 */

public final class ConvThreadInfoModel implements IntPayloadDecoder {

    @Nullable
    @FieldIndex(1)
    public ConvThreadModel convThreadModel;

    /**
     * 订阅角色
     */
    @FieldIndex(2)
    public Integer subscribeRole;


    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1:
                convThreadModel = (ConvThreadModel) value;
                break;
            case 2:
                subscribeRole = (Integer) value;
                break;
        }
    }

}
