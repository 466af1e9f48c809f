/*
 * A real-time push on a channel that carries a push type and a text body. decode sets these from
 * tags 1 to 3, and toString prints a short form.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.message;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 消息实时推送实体
 */
public final class MoziMessagePushModel implements IntPayloadDecoder {

    /**
     * 频道标识
     */
    @FieldIndex(1)
    public String channelId;

    /**
     * 推送类型
     */
    @FieldIndex(2)
    public String pushType;

    /**
     * 推送的文本数据
     */
    @FieldIndex(3)
    public String body;


    @Override
    public void decode(int tag, Object value) {
        // Tags outside 1 to 3 are skipped without any error.
        switch (tag) {
            case 1:
                channelId = (String) value;
                break;
            case 2:
                pushType = (String) value;
                break;
            case 3:
                body = (String) value;
                break;
            default:
                break;
        }
    }

    /**
     * Only channelId and pushType are printed and body is left out, so logging the object never
     * shows the pushed text. A null field prints as null.
     */
    @Override
    public String toString() {
        return "MoziMessagePushModel{" +
                "channelId='" + channelId + '\'' +
                ", pushType='" + pushType + '\'' +
                '}';
    }
}
