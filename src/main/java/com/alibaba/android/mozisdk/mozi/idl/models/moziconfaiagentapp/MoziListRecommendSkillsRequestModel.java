/*
 * A request for recommended skills or prompts, made of a request id, conference id and image
 * orientation. All three are strings set by decode from tags 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 获取推荐技能或者提示请求体
 */
public final class MoziListRecommendSkillsRequestModel implements IntPayloadDecoder {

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
     * 图片方向
     */
    @FieldIndex(3)
    public String imageOrientation;


    @Override
    public void decode(int tag, Object value) {
        // A repeated tag overwrites the earlier value, and tags beyond 3 are dropped.
        switch (tag) {
            case 1:
                requestId = (String) value;
                break;
            case 2:
                conferenceId = (String) value;
                break;
            case 3:
                imageOrientation = (String) value;
                break;
            default:
                break;
        }
    }
}
