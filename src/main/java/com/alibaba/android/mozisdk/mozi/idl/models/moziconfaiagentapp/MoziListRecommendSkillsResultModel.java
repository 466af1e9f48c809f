/*
 * The result of listing recommendations: error code and cause, a title, content text, a list of
 * recommended skills and a list of recommended prompts. decode sets these from tags 1 to 6.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 获取推荐技能结果
 */
public final class MoziListRecommendSkillsResultModel implements IntPayloadDecoder {

    /**
     * 错误码
     */
    @FieldIndex(1)
    public Integer code;

    /**
     * 错误原因
     */
    @FieldIndex(2)
    public String cause;

    /**
     * 标题
     */
    @FieldIndex(3)
    public String title;

    /**
     * 推荐内容文案
     */
    @FieldIndex(4)
    public String content;

    /**
     * 推荐技能列表
     */
    @FieldIndex(5)
    public List<MoziRecommendSkillInfoModel> recommendSkillInfos;

    /**
     * 推荐提示列表
     */
    @FieldIndex(6)
    public List<MoziRecommendPromptInfoModel> recommendPrompts;


    @Override
    public void decode(int tag, Object value) {
        // code accepts only an Integer, and the string tags accept only String. Any other class
        // throws ClassCastException.
        switch (tag) {
            case 1:
                code = (Integer) value;
                break;
            case 2:
                cause = (String) value;
                break;
            case 3:
                title = (String) value;
                break;
            case 4:
                content = (String) value;
                break;
            // Both list casts are unchecked, so elements of another class pass here and fail only
            // when they are read. A null value leaves the list null rather than empty.
            case 5:
                recommendSkillInfos = (List<MoziRecommendSkillInfoModel>) value;
                break;
            case 6:
                recommendPrompts = (List<MoziRecommendPromptInfoModel>) value;
                break;
            default:
                break;
        }
    }
}
