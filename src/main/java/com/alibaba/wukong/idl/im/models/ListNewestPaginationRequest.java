package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * Request for the newest conversations between a low and a high cursor, with a count, a subConv
 * flag and a flag asking for thread data. decode assigns all five boxed fields from positions 1 to
 * 5, so any field it never receives stays null.
 */
public final class ListNewestPaginationRequest implements IntPayloadDecoder{
    public ListNewestPaginationRequest(){}

    @FieldIndex(1)
    public Long lowCursor;

    @FieldIndex(2)
    public Long highCursor;

    @FieldIndex(3)
    public Integer count;

    @FieldIndex(4)
    public Boolean subConv;

    /**是否需要会话主题整体数据*/
    @FieldIndex(5)
    public Boolean needConvThread;


    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:lowCursor = (Long) value; break;
            case 2:highCursor = (Long) value; break;
            case 3:count = (Integer) value; break;
            case 4:subConv = (Boolean) value;break;
            case 5:needConvThread = (Boolean) value;break;
            default:
        }
    }
}
