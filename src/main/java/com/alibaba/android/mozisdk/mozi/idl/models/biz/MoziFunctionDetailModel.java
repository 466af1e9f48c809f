/*
 * Details of one function listed in MoziConfLicenseInfoModel: id, status and sub-status, decorator
 * text, limit, purchase guide, type, string attributes, and actions. decode maps indexes 1 to 10
 * onto these in declaration order. The nested values at indexes 5, 8 and 9 must already be decoded
 * MoziPurchaseGuideModel, MoziActionInfoModel and map-of-action objects.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziFunctionDetailModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String functionId;
    @FieldIndex(2)
    public Integer status;
    @FieldIndex(3)
    public String decoratorText;
    /**
     * limit is a String, not a number; decode stores it without parsing.
     */
    @FieldIndex(4)
    public String limit;
    @FieldIndex(5)
    public MoziPurchaseGuideModel purchaseGuideModel;
    @FieldIndex(6)
    public Integer functionType;
    @FieldIndex(7)
    public Map<String, String> functionAttributes;

    @FieldIndex(8)
    public MoziActionInfoModel optionalActionInfo;
    /**
     * Maps string keys to actions. The cast checks only that obj is a Map, so a value that is not
     * a MoziActionInfoModel fails only when it is read.
     */
    @FieldIndex(9)
    public Map<String, MoziActionInfoModel> conditionalActionInfo;
    @FieldIndex(10)
    public Integer subStatus;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                functionId = (String) obj;
                break;
            }
            case 2: {
                status = (Integer) obj;
                break;
            }
            case 3: {
                decoratorText = (String) obj;
                break;
            }
            case 4: {
                limit = (String) obj;
                break;
            }
            case 5: {
                purchaseGuideModel = (MoziPurchaseGuideModel) obj;
                break;
            }
            case 6: {
                functionType = (Integer) obj;
                break;
            }
            case 7: {
                functionAttributes = (Map<String, String>) obj;
                break;
            }
            case 8: {
                optionalActionInfo = (MoziActionInfoModel) obj;
                break;
            }
            case 9: {
                conditionalActionInfo = (Map<String, MoziActionInfoModel>) obj;
                break;
            }
            case 10: {
                subStatus = (Integer) obj;
                break;
            }
        }
    }
}
