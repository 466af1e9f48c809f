/*
 * Holds a code, a message, a nested MoziTrialFunctionMessageModel and a hasOrgHotWord flag, which
 * decode sets from tags 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziTrialFunctionMessageModel;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SubtitleServiceResult implements IntPayloadDecoder {
    @FieldIndex(1)
    public String code;
    @FieldIndex(2)
    public String message;
    @FieldIndex(3)
    public MoziTrialFunctionMessageModel trialFunctionMessageModel;
    @FieldIndex(4)
    public Boolean hasOrgHotWord;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            // Here code is a String, unlike the Integer code in
            // StartFaceToFaceTranslateResultModel, so an Integer value for tag 1 throws
            // ClassCastException.
            case 1:
                code = (String) value;
                break;

            case 2:
                message = (String) value;
                break;

            case 3:
                trialFunctionMessageModel = (MoziTrialFunctionMessageModel) value;
                break;

            case 4:
                // hasOrgHotWord is a boxed Boolean that stays null until tag 4 arrives, so
                // unboxing it earlier throws NullPointerException.
                hasOrgHotWord = (Boolean) value;
                break;

            default:
                break;
        }
    }
}
