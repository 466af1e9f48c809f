/*
 * Carries one promotion activity's code, name and logo URL, copied field by field from the IDL
 * PromotionActivityVO.
 */
package com.alibaba.android.dingtalkbase.widgets.promotion;

import com.alibaba.android.dingtalkbase.models.dos.idl.promotion.PromotionActivityVO;

import java.io.Serializable;

import unnamed.SerializationOptions;

public class PromotionActivityObject implements Serializable {

    private static final long serialVersionUID = -4134345176514201108L;

    /**
     * 活动编码
     */
    @SerializationOptions
    public String activityName;

    /**
     * 活动名
     */
    @SerializationOptions
    public String promotionName;

    /**
     * logo url
     */
    @SerializationOptions
    public String logoUrl;

    public static PromotionActivityObject fromIDLModel(PromotionActivityVO vo) {
        // Returns null for a null VO; ProInfoObject.fromIdlModel skips null entries before calling
        // here, so its lists hold no nulls.
        if (vo == null) {
            return null;
        }

        PromotionActivityObject object = new PromotionActivityObject();
        object.activityName = vo.activityName;
        object.promotionName = vo.promotionName;
        object.logoUrl = vo.logoUrl;

        return object;
    }
}
