/*
 * Describes one recommended skill: id, name, description and a list of
 * MoziRecommendPromptInfoModel prompts, set field by field through decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会议AI小助手（会议AI技能） - 推荐的技能对象
 */
public final class MoziRecommendSkillInfoModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String skillId;

    @FieldIndex(2)
    public String skillName;

    @FieldIndex(3)
    public String skillDesc;

    @FieldIndex(4)
    public List<MoziRecommendPromptInfoModel> recommendPrompts;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                this.skillId = (String)value;
                break;
            }
            case 2: {
                this.skillName = (String)value;
                break;
            }
            case 3: {
                this.skillDesc = (String)value;
                break;
            }
            case 4: {
                // The cast checks only that the value is a List. Element types are erased at
                // runtime, so a wrong element type surfaces later, when an element is read as a
                // prompt model.
                this.recommendPrompts = (List<MoziRecommendPromptInfoModel>)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
