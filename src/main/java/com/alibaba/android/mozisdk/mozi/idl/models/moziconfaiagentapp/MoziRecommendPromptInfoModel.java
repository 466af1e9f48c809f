/*
 * Describes one recommended prompt with a name, content text and an image URL, each a String set
 * by decode from field numbers 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会议AI小助手（会议AI技能） - 推荐的技能下的提示词对象
 */
public final class MoziRecommendPromptInfoModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String name;

    @FieldIndex(2)
    public String content;

    @FieldIndex(3)
    public String imageUrl;

    @Override
    public void decode(int index, Object value) {
        // Each case casts to String. A non-String value throws ClassCastException, and numbers
        // above 3 are ignored.
        switch (index) {
            case 1: {
                this.name = (String)value;
                break;
            }
            case 2: {
                this.content = (String)value;
                break;
            }
            case 3: {
                this.imageUrl = (String)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
