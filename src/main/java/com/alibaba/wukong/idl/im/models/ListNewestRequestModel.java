/*
 * Request for the newest conversations from a timestamp, with a count, a subDomain and a flag
 * asking for thread data. decode sets them from positions 1 to 4 and skips any other position.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class ListNewestRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long timestamp;
    /** 查询数量 **/
    @FieldIndex(2)
    public Integer count;
    /** 子域名 **/
    @FieldIndex(3)
    public String subDomain;
    @FieldIndex(4)
    public Boolean needConvThread;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:timestamp = (Long) value; break;
            case 2:count = (Integer) value;break;
            case 3:subDomain = (String) value;break;
            case 4:needConvThread = (Boolean) value;break;
            default:
        }
    }
}
