/*
 * Carries the inputs for one pay-wall entry: three identifiers documented as required, and an
 * optional custom PopModel. It is filled either through the three-argument constructor or through
 * chained setters that return this. toString prints each field and the nested model for tracing.
 */
package com.alibaba.android.dingtalkbase.widgets.promotion;

/**
 * 入口参数
 **/

public class PayWallWidgetParams {

    /**
     * 业务来源标识（必填）
     */
    public String channel;
    /**
     * 入口位置标识（必填）
     */
    public String locationTag;
    /**
     * 组织（必填）
     */
    public String corpId;
    /**
     * 自定义内容模型类（选填）
     */
    public PayWallWidgetModel.PopModel popModel;

    /**
     * popModel stays null here and must be set separately when custom content is wanted.
     */
    public PayWallWidgetParams(String channel, String locationTag, String corpId) {
        this.channel = channel;
        this.locationTag = locationTag;
        this.corpId = corpId;
    }

    public PayWallWidgetParams() {
    }

    public PayWallWidgetParams setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public PayWallWidgetParams setCorpId(String corpId) {
        this.corpId = corpId;
        return this;
    }

    public PayWallWidgetParams setLocationTag(String locationTag) {
        this.locationTag = locationTag;
        return this;
    }

    /**
     * Returns this, so it can be chained after the constructor.
     */
    public PayWallWidgetParams setPopModel(PayWallWidgetModel.PopModel popModel) {
        this.popModel = popModel;
        return this;
    }

    @Override
    public String toString() {
        // The labels keep an "m" prefix that the field names do not have, and the nested model
        // prints through its own toString.
        return "PayWallWidgetParams{" +
                "mChannel='" + channel + '\'' +
                ", mLocationTag='" + locationTag + '\'' +
                ", mCorpId='" + corpId + '\'' +
                ", mPopModel=" + popModel +
                '}';
    }

}
