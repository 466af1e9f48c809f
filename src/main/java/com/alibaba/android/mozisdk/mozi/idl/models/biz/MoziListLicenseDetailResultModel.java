/*
 * Reply for license details: code and cause, a purchase guide, an action info model, and two lists
 * of MoziLicenseFunctionModel split into base and advanced functions, each set by decode from its
 * index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziListLicenseDetailResultModel implements IntPayloadDecoder {

    /**
     * 错误码
     */
    @FieldIndex(1)
    public Integer code;

    /**
     * 错误信息
     */
    @FieldIndex(2)
    public String cause;
    
    @FieldIndex(3)
    public MoziPurchaseGuideModel purchaseGuide;
    
    @FieldIndex(4)
    public MoziActionInfoModel actionInfo;
    
    /**
     * 基础功能列表
     */
    @FieldIndex(5)
    public List<MoziLicenseFunctionModel> baseFunctions;
    
    /**
     * 高级功能列表
     */
    @FieldIndex(6)
    public List<MoziLicenseFunctionModel> advancedFunctions;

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
                purchaseGuide = (MoziPurchaseGuideModel) fieldValue;
                break;
            case 4:
                actionInfo = (MoziActionInfoModel) fieldValue;
                break;
            case 5:
                // Both list casts are unchecked, so only the List type is verified here; the base
                // list comes at index 5 and the advanced list at 6, so swapping those case labels
                // would swap the lists.
                baseFunctions = (List<MoziLicenseFunctionModel>) fieldValue;
                break;
            case 6:
                advancedFunctions = (List<MoziLicenseFunctionModel>) fieldValue;
                break;
        }
    }
}
