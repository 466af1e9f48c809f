/*
 * The reply to a subscribe call, holding the base response and a subscription snapshot. decode
 * fills them from tags 1 and 2, and both fields also carry fastjson JSONField with no attributes.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.message;

import com.alibaba.android.mozisdk.mozi.idl.models.base.MoziBaseResponse;
import com.alibaba.fastjson.annotation.JSONField;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 消息订阅响应
 */
public final class MoziMessageSubscribeResponse implements IntPayloadDecoder {

    /**
     * 基础响应
     */
    @FieldIndex(1)
    @JSONField
    public MoziBaseResponse response;

    /**
     * 订阅快照
     */
    @FieldIndex(2)
    @JSONField
    public MoziMessageSubscriptionModel subscriptionSnapshot;


    @Override
    public void decode(int tag, Object value) {
        // An unknown tag leaves both fields untouched. A value of another class for a known tag
        // throws ClassCastException.
        switch (tag) {
            case 1:
                response = (MoziBaseResponse) value;
                break;
            case 2:
                subscriptionSnapshot = (MoziMessageSubscriptionModel) value;
                break;
            default:
                break;
        }
    }
}
