/*
 * Describes one permission entry: its key, state and sub-state, a description, the user it applies
 * to, re-apply and auto-approve flags, a version and string attributes, all filled through decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 权限信息
 *
 */
public final class MoziPermissionInfoModel implements IntPayloadDecoder {
    /**
     * 权限标识
     */
    @FieldIndex(1)
    public String permissionKey;
    /**
     * 权限状态
     */
    @FieldIndex(2)
    public Integer state;
    /**
     * 权限子状态
     */
    @FieldIndex(3)
    public Integer subState;
    /**
     * 权限状态说明
     */
    @FieldIndex(4)
    public String stateDescription;
    /**
     * 用户
     */
    @FieldIndex(5)
    public MoziPermissionUserModel user;
    /**
     * 禁止重新申请
     */
    @FieldIndex(6)
    public Boolean forbiddenReApply;
    /**
     * 权限申请是否自动通过
     */
    @FieldIndex(7)
    public Boolean autoAck;
    /**
     * 版本
     */
    @FieldIndex(8)
    public Long version;
    /**
     * 属性
     */
    @FieldIndex(9)
    public Map<String, String> attributes;

    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                permissionKey = (String)value;
                break;
            case 2:
                state = (Integer)value;
                break;
            case 3:
                subState = (Integer)value;
                break;
            case 4:
                stateDescription = (String)value;
                break;
            case 5:
                // Expects an already-built MoziPermissionUserModel object here, not the user's
                // separate id fields.
                user = (MoziPermissionUserModel)value;
                break;
            case 6:
                forbiddenReApply = (Boolean)value;
                break;
            case 7:
                autoAck = (Boolean)value;
                break;
            case 8:
                // version is a Long, so an Integer such as 3 fails the cast; it must arrive as 3L.
                version = (Long)value;
                break;
            case 9:
                attributes = (Map<String, String>)value;
                break;
        }
    }

}
