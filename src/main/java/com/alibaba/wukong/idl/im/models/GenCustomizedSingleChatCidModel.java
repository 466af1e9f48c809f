/*
 * Holds one pair of openIds together with each side's subDomain. decode sets pairFirst and
 * firstSubDomain from positions 1 and 3, and pairSecond and secondSubDomain from positions 2 and
 * 4, so each id and its subdomain stay on the same side of the pair.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class GenCustomizedSingleChatCidModel implements IntPayloadDecoder{

    public GenCustomizedSingleChatCidModel() {
    }
    /**
     * 匹配方openId;
     */
    @FieldIndex(1)
    public Long pairFirst;

    @FieldIndex(2)
    public Long pairSecond;
    /**
     * pairFirst的subDomain
     */
    @FieldIndex(3)
    public String firstSubDomain;
    @FieldIndex(4)
    public String secondSubDomain;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:pairFirst = (Long) value;break;
            case 2:pairSecond = (Long) value;break;
            case 3:firstSubDomain = (String)value;break;
            case 4:secondSubDomain = (String)value;break;
            default:
        }
    }
}
