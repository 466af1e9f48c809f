/*
 * Identifies a user by user id and device id, the two fields decode fills for indices 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 用户实体
 *
 */
public final class MoziPermissionUserModel implements IntPayloadDecoder {
    /**
     * 用户ID
     */
    @FieldIndex(1)
    public String userId;
    /**
     * 设备ID
     */
    @FieldIndex(2)
    public String deviceId;

    /**
     * Any index other than 1 or 2 leaves both fields as they were.
     */
    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                userId = (String)value;
                break;
            case 2:
                deviceId = (String)value;
                break;
        }
    }

}
