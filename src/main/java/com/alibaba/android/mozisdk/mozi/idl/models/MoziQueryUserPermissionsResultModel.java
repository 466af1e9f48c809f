/*
 * Holds a result code, a cause and a list of MoziPermissionInfoModel entries, set by decode at
 * indexes 1, 2 and 3. A null value clears the matching field.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryUserPermissionsResultModel implements IntPayloadDecoder {
    @FieldIndex(1) public Integer code;
    @FieldIndex(2) public String cause;
    @FieldIndex(3) public List<MoziPermissionInfoModel> permissions;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: code = (Integer)value; break;
            case 2: cause = (String)value; break;
            case 3: permissions = (List<MoziPermissionInfoModel>)value; break;
        }
    }
}
