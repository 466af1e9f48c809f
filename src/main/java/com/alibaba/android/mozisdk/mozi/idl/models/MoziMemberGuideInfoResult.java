/*
 * Holds a code, a cause and a nested MoziActionInfoModel from the biz subpackage, each filled by
 * decode from its @FieldIndex number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziActionInfoModel;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMemberGuideInfoResult implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer code;

    @FieldIndex(2)
    public String cause;

    @FieldIndex(3)
    public MoziActionInfoModel guideInfo;

    @Override
    public void decode(int number, Object value) {
        switch(number) {
        case 3:
            // The nested guide info is stored as the object already built; decode does not look at
            // its contents.
            guideInfo = (MoziActionInfoModel)value;
            break;
        case 2:
            cause = (String)value;
            break;
        case 1:
            code = (Integer)value;
            break;
        }
    }
}
