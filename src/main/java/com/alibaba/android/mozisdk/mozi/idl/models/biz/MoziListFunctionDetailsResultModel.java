/*
 * Reply listing function details, with code, cause, an action info model, a list of function
 * detail models and a version model; decode fills them by index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziListFunctionDetailsResultModel implements IntPayloadDecoder {

    /**
     * code
     */
    @FieldIndex(1)
    public Integer code;

    /**
     * cause
     */
    @FieldIndex(2)
    public String cause;

    @FieldIndex(3)
    public MoziActionInfoModel actionInfo;

    /**
     * function_detail_list
     */
    @FieldIndex(4)
    public List<MoziFunctionDetailModel> functionDetailList;

    @FieldIndex(5)
    public MoziVersionModel versionModel;

    @Override
    public void decode(int index, Object fieldValue) {
        switch (index) {
            case 1:
                code = (Integer) fieldValue;
                break;
            case 2:
                cause = (String) fieldValue;
                break;
            case 3:
                actionInfo = (MoziActionInfoModel) fieldValue;
                break;
            case 4:
                // The generic cast is unchecked: only the List type is tested at runtime, so wrong
                // element types surface later, when elements are read as MoziFunctionDetailModel.
                functionDetailList = (List<MoziFunctionDetailModel>) fieldValue;
                break;
            case 5:
                versionModel = (MoziVersionModel) fieldValue;
                break;
        }
    }
}
