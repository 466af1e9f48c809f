/*
 * Holds a trial message: an Integer trial type, a Long trialLeft, a purchase guide model and an
 * action info model, set by decode from indexes 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziTrialFunctionMessageModel implements IntPayloadDecoder {

    /**
     * 试用状态
     */
    @FieldIndex(1)
    public Integer trialType;

    /**
     * 剩余试用次数
     */
    @FieldIndex(2)
    public Long trialLeft;

    /**
     * 非会员购买引导
     */
    @FieldIndex(3)
    public MoziPurchaseGuideModel purchaseGuide;

    /**
     * actionInfo
     */
    @FieldIndex(4)
    public MoziActionInfoModel actionInfo;

    @Override
    public void decode(int index, Object fieldValue) {
        switch (index) {
            case 1:
                trialType = (Integer) fieldValue;
                break;
            case 2:
                // Here trialLeft sits at index 2, not 4 as in the trial result models, so the same
                // index number means a different field in each class.
                trialLeft = (Long) fieldValue;
                break;
            case 3:
                purchaseGuide = (MoziPurchaseGuideModel) fieldValue;
                break;
            case 4:
                actionInfo = (MoziActionInfoModel) fieldValue;
                break;
        }
    }
}
