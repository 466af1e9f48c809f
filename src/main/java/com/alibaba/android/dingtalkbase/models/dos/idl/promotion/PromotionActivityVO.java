/*
 * Describes one promotion activity, with its id, name, target name and logo link. It is the
 * element type of ProInfoVO's activity list.
 */
package com.alibaba.android.dingtalkbase.models.dos.idl.promotion;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 活动VO
 */
public final class PromotionActivityVO implements IntPayloadDecoder {
    /**
    * 活动ID
    */
    @FieldIndex(1)
    public Long activityId;
    /**
    * 活动名称
    */
    @FieldIndex(2)
    public String activityName;
    /**
    * 推广对象名称
    */
    @FieldIndex(3)
    public String promotionName;
    /**
    * logo链接
    */
    @FieldIndex(4)
    public String logoUrl;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        // Index 1 needs a Long, so an id passed as an Integer throws ClassCastException; unknown
        // indexes are ignored.
        switch (fieldIndex) {
            case 1:
                this.activityId = (Long)fieldValue;
                break;
            case 2:
                this.activityName = (String)fieldValue;
                break;
            case 3:
                this.promotionName = (String)fieldValue;
                break;
            case 4:
                this.logoUrl = (String)fieldValue;
                break;
        }
    }
}
