/*
 * Carries a permission push for one room: the room id and a list of MoziPermissionInfoModel
 * entries, set through decode by index 1 or 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 权限推送通知
 *
 */
public final class MoziPermissionPushModel implements IntPayloadDecoder {
    /**
     * 会话 ID
     */
    @FieldIndex(1)
    public String roomId;
    /**
     * 权限信息列表
     */
    @FieldIndex(2)
    public List<MoziPermissionInfoModel> permissionInfoList;

    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                roomId = (String)value;
                break;
            case 2:
                // Unchecked cast; the elements are not checked against MoziPermissionInfoModel at
                // this point.
                permissionInfoList = (List<MoziPermissionInfoModel>)value;
                break;
        }
    }

}
