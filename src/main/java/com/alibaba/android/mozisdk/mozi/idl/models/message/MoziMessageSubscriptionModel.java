/*
 * Subscription data: the messages as one string, a string-keyed map of final sequence numbers, and
 * a map of binary messages. decode sets them from tags 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.message;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 消息订阅数据结构
 */
public final class MoziMessageSubscriptionModel implements IntPayloadDecoder {

    /**
     * 多条消息列表数据
     */
    @FieldIndex(1)
    @JSONField
    public String messages;

    /**
     * 消息完结状态
     */
    @FieldIndex(2)
    @JSONField
    public Map<String, Long> finalSequences;

    /**
     * 二进制消息
     */
    @FieldIndex(3)
    public Map<String, Object> byteMessages;


    /**
     * Only messages and finalSequences carry JSONField; byteMessages does not.
     */
    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                messages = (String) value;
                break;
            case 2:
                finalSequences = (Map<String, Long>) value;
                break;
            // The values in byteMessages are typed Object, so readers have to check the class of
            // each entry themselves.
            case 3:
                byteMessages = (Map<String, Object>) value;
                break;
            default:
                break;
        }
    }
}
