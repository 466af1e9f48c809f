/*
 * Pairs a permission group name with an integer status, each set by decode from field 1 or 2.
 * Other numbers are ignored.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/** 权限结构 */
public class PermissionModel implements IntPayloadDecoder {
    
    /** 权限组 */
    @FieldIndex(1)
    public String permissionGroup;
    
    /** 状态 */
    @FieldIndex(2)
    public Integer status;
    
    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                permissionGroup = (String) fieldValue;
                break;
            case 2:
                status = (Integer) fieldValue;
                break;
            default:break;
        }
    }
}
