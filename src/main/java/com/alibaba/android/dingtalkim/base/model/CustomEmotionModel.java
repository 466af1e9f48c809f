/*
 * Decoded wire model of one custom emotion: its id, name, media id, size, source URL,
 * authorization ids and praise state. decode stores each incoming value in the field whose
 * FieldIndex equals the tag. Every field is boxed, so a tag that is never received leaves its
 * field null.
 */
package com.alibaba.android.dingtalkim.base.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 单条自定义表情模型
 *
 */
public final class CustomEmotionModel implements IntPayloadDecoder {
    /**
     * 自定义表情ID
     */
    @FieldIndex(1)
    public Long emotionId;
    /**
     * 自定义表情名称
     */
    @FieldIndex(2)
    public String emotionName;
    /**
     * 自定义表情媒体资源ID
     */
    @FieldIndex(3)
    public String emotionMediaId;
    /**
     * 自定义表情媒体资源大小[字节]
     */
    @FieldIndex(4)
    public Long emotionMediaSize;
    /**
     * 自定义表情URL
     */
    @FieldIndex(5)
    public String emotionMediaSource;
    /**
     * 自定义表情鉴权码
     */
    @FieldIndex(6)
    public String authMediaId;
    /**
     * 自定义表情鉴权码内容
     */
    @FieldIndex(7)
    public String authCode;
    /**
     * 自定义表情点赞状态
     */
    @FieldIndex(8)
    public Integer isPraise;

    @Override
    public void decode(int index, Object obj) {
        // Tags 1 to 8 map one to one onto the fields in declaration order; any other tag is
        // dropped silently, and a value of the wrong type throws ClassCastException.
        switch (index) {
            case 1:
                emotionId = (Long) obj;
                break;
            case 2:
                emotionName = (String) obj;
                break;
            case 3:
                emotionMediaId = (String) obj;
                break;
            case 4:
                emotionMediaSize = (Long) obj;
                break;
            case 5:
                emotionMediaSource = (String) obj;
                break;
            case 6:
                authMediaId = (String) obj;
                break;
            case 7:
                authCode = (String) obj;
                break;
            case 8:
                isPraise = (Integer) obj;
                break;
        }
    }

}
