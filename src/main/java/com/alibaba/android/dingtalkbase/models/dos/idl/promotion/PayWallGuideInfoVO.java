/*
 * Describes a paywall guide: whether to display it, its text, an action link with its label, and
 * nested client limits. decode assigns one field for each index from 1 to 5 and ignores any other
 * index.
 */
package com.alibaba.android.dingtalkbase.models.dos.idl.promotion;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class PayWallGuideInfoVO implements IntPayloadDecoder {
    @FieldIndex(1)
    public Boolean isDisplay;
    @FieldIndex(2)
    public String content;
    @FieldIndex(3)
    public String actionUrl;
    @FieldIndex(4)
    public String actionContent;
    @FieldIndex(5)
    public PayWallGuideClientLimitVO clientLimit;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                this.isDisplay = (Boolean)fieldValue;
                break;
            case 2:
                this.content = (String)fieldValue;
                break;
            case 3:
                this.actionUrl = (String)fieldValue;
                break;
            case 4:
                this.actionContent = (String)fieldValue;
                break;
            case 5:
                // Index 5 expects an already built PayWallGuideClientLimitVO, because decode does
                // not construct nested objects itself.
                this.clientLimit = (PayWallGuideClientLimitVO)fieldValue;
                break;
        }
    }
}
