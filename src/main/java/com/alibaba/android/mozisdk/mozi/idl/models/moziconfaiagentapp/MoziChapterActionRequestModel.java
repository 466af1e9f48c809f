/*
 * A request to generate action items by chapter, made of a request id, conference id, scene and
 * extension info. Each is a string set by decode from tags 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 分章节生成行动项请求体
 */
public final class MoziChapterActionRequestModel implements IntPayloadDecoder {

    /**
     * 请求ID
     */
    @FieldIndex(1)
    public String requestId;

    /**
     * 会议ID
     */
    @FieldIndex(2)
    public String conferenceId;

    /**
     * 场景
     */
    @FieldIndex(3)
    public String scene;

    /**
     * 扩展信息
     */
    @FieldIndex(4)
    public String extensionInfo;


    @Override
    public void decode(int tag, Object value) {
        // Tags above 4 fall to default and are ignored. A repeated tag keeps only its last value,
        // and a null value resets the field.
        switch (tag) {
            case 1:
                requestId = (String) value;
                break;
            case 2:
                conferenceId = (String) value;
                break;
            case 3:
                scene = (String) value;
                break;
            case 4:
                extensionInfo = (String) value;
                break;
            default:
                break;
        }
    }
}
