/*
 * Describes one function with its id, name, explain text, a decorator model and a purchase guide;
 * decode assigns each one by its index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziLicenseFunctionModel implements IntPayloadDecoder {

    /**
     * function_id
     */
    @FieldIndex(1)
    public String functionId;

    /**
     * function_name
     */
    @FieldIndex(2)
    public String functionName;

    /**
     * explain_text
     */
    @FieldIndex(3)
    public String explainText;

    @FieldIndex(4)
    public MoziFunctionDecoratorModel decoratorModel;

    /**
     * Index 5 has no field here because the purchase guide sits at 6, so decode with 5 sets
     * nothing.
     */
    @FieldIndex(6)
    public MoziPurchaseGuideModel purchaseGuideModel;

    @Override
    public void decode(int index, Object fieldValue) {
        switch (index) {
            case 1:
                functionId = (String) fieldValue;
                break;
            case 2:
                functionName = (String) fieldValue;
                break;
            case 3:
                explainText = (String) fieldValue;
                break;
            case 4:
                // The cast only checks the runtime type and stores the passed reference as is; an
                // object of another model type throws ClassCastException.
                decoratorModel = (MoziFunctionDecoratorModel) fieldValue;
                break;
            case 6:
                purchaseGuideModel = (MoziPurchaseGuideModel) fieldValue;
                break;
        }
    }
}
