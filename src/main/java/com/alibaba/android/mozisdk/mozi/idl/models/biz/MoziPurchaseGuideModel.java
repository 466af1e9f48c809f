/*
 * Holds purchase guide texts: a content string, a button name, a member content string and a
 * string map, each set by decode from indexes 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziPurchaseGuideModel implements IntPayloadDecoder {

    /**
     * 非会员购买引导文案
     */
    @FieldIndex(1)
    public String content;

    /**
     * 按钮名称
     */
    @FieldIndex(2)
    public String buttonName;

    /**
     * 会员购买引导文案
     */
    @FieldIndex(3)
    public String memberContent;

    /**
     * contentMap
     */
    @FieldIndex(4)
    public Map<String, String> contentMap;

    @Override
    public void decode(int index, Object fieldValue) {
        switch (index) {
            case 1:
                content = (String) fieldValue;
                break;
            case 2:
                buttonName = (String) fieldValue;
                break;
            case 3:
                memberContent = (String) fieldValue;
                break;
            case 4:
                // The map cast is unchecked, so only the Map type is tested; keys or values that
                // are not strings fail later, when they are read.
                contentMap = (Map<String, String>) fieldValue;
                break;
        }
    }
}
