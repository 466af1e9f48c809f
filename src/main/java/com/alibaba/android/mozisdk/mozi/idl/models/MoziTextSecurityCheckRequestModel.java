/*
 * Request to run a text content security check, made of a request id, a scene, the text and an
 * attribute map. decode assigns indexes 1 to 4 to these fields in that order.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 文本内容安全检测请求
 */
public final class MoziTextSecurityCheckRequestModel implements IntPayloadDecoder {

    /**
     * 文本内容唯一标识
     */
    @FieldIndex(1)
    public String requestId;

    /**
     * 检测场景
     */
    @FieldIndex(2)
    public String textScene;

    /**
     * 文本内容
     */
    @FieldIndex(3)
    public String textContent;

    /**
     * 附加信息
     */
    @FieldIndex(4)
    public Map<String, String> attributes;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1: 
                requestId = (String) payload;
                break;
            
            case 2: 
                textScene = (String) payload;
                break;
            
            case 3: 
                textContent = (String) payload;
                break;
            
            case 4: 
                // The map is stored by reference through an unchecked cast, so its entries have
                // only the types the decoder put in.
                attributes = (Map) payload;
                break;
            
            default:
                break;
        }
    }
}
