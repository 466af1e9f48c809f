/*
 * Holds a result code, a cause and a list of MoziConfUserModel entries, decoded from indexes 1 to
 * 3. Unmatched indexes are dropped silently, and unset fields remain null.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryUserByUidsResultModel implements IntPayloadDecoder {
    @FieldIndex(1) public Integer code;
    @FieldIndex(2) public String cause;
    @FieldIndex(3) public List<MoziConfUserModel> userList;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: code = (Integer)value; break;
            case 2: cause = (String)value; break;
            case 3: userList = (List<MoziConfUserModel>)value; break;
        }
    }
}
