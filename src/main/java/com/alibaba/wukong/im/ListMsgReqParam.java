/*
 * Request fields for listing messages filtered by content type: an optional type list, a direction
 * flag, a cursor and a count. toString labels the object ListMsgByTypeReqObject.
 */
package com.alibaba.wukong.im;

import java.util.List;

import unnamed.ToStringHelper2;

public class ListMsgReqParam {
    
    public List<Integer> contentTypes;

    public boolean forward;

    public long cursor;
    
    public int count;

    @Override
    public String toString() {
        return ToStringHelper2.appendAndClose(new StringBuilder()
                .append("ListMsgByTypeReqObject{")
                .append("contentTypes=").append(contentTypes)
                .append(", forward=").append(forward)
                .append(", cursor=").append(cursor)
                .append(", count="), count, '}');
    }
}
