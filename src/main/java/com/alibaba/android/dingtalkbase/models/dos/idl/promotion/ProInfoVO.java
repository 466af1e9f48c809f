/*
 * Holds membership details decoded field by field: status and version, a purchase flag, start and
 * end dates with remaining days, an activity list, an asset URL, several Boolean flags, a status
 * display map and a display flag. decode receives values already converted to their Java types and
 * casts each one into the field with the matching FieldIndex. Indexes 1 to 12 are handled and any
 * other is ignored. Every field is a reference type, so a field whose index never arrives stays
 * null.
 */
package com.alibaba.android.dingtalkbase.models.dos.idl.promotion;

import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会员信息
 */
public final class ProInfoVO implements IntPayloadDecoder {
    /**
    * 会员状态
    */
    @FieldIndex(1)
    public String proStatus;
    /**
    * 版本
    */
    @FieldIndex(2)
    public Integer proVersion;
    @FieldIndex(3)
    public Boolean buyable;
    @FieldIndex(4)
    public Date startDate;
    /**
    * 到期时间
    */
    @FieldIndex(5)
    public Date endDate;
    /**
     * remainDays is stored as received; decode does not derive it from startDate or endDate.
     */
    @FieldIndex(6)
    public Long remainDays;
    /**
    * 会员活动信息
    */
    @FieldIndex(7)
    public List<PromotionActivityVO> promotionActivityList;
    /**
    * 提醒图片
    */
    @FieldIndex(8)
    public String proDigitalAssetsUrl;
    /**
    * 是否同盟企业
    */
    @FieldIndex(9)
    public Boolean isRealm;
    /**
    * 是否是超过2000人的企业
    */
    @FieldIndex(10)
    public Boolean isOver2k;
    /**
    * 存放状态的展示内容
    */
    @FieldIndex(11)
    public Map<String,String> statusConfig;
    /**
    * 是否展示
    */
    @FieldIndex(12)
    public Boolean isDisplay;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                this.proStatus = (String)fieldValue;
                break;
            case 2:
                this.proVersion = (Integer)fieldValue;
                break;
            case 3:
                this.buyable = (Boolean)fieldValue;
                break;
            case 4:
                this.startDate = (Date)fieldValue;
                break;
            case 5:
                this.endDate = (Date)fieldValue;
                break;
            case 6:
                this.remainDays = (Long)fieldValue;
                break;
            case 7:
                // List and map casts are unchecked, so element, key and value types are not
                // verified here.
                this.promotionActivityList = (List<PromotionActivityVO>)fieldValue;
                break;
            case 8:
                this.proDigitalAssetsUrl = (String)fieldValue;
                break;
            case 9:
                this.isRealm = (Boolean)fieldValue;
                break;
            case 10:
                this.isOver2k = (Boolean)fieldValue;
                break;
            case 11:
                this.statusConfig = (Map<String,String>)fieldValue;
                break;
            case 12:
                this.isDisplay = (Boolean)fieldValue;
                break;
        }
    }
}
