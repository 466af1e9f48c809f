/*
 * Paging parameters for listing members: offset and page size as Integers, plus a Long local
 * version. decode sets them from positions 1, 2 and 3 respectively.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class ListMembersModel implements IntPayloadDecoder{
    //传参
    /**偏移量*/
    @FieldIndex(1)
    public Integer offset;
    /**页面大小*/
    @FieldIndex(2)
    public Integer count;
    /** 本地版本号 */
    @FieldIndex(3)
    public Long localVersion;


    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:offset = (Integer)value; break;
            case 2:count = (Integer)value; break;
            case 3:localVersion = (Long) value;break;
            default:
        }
    }

}
