/*
 * Mutable request holder for listing messages of one category from a cursor, in a given direction
 * and up to a count. toString prints all four fields.
 */
package com.alibaba.wukong.im.model;

public class ListMsgByCategoryReqParam {
    public MsgCategoryTypeEnum category;			//消息类型
    public boolean forward;							//拉取方向
    public long cursor;								//游标
    public int count;								//拉取消息条数

    @Override
    public String toString() {
        return "ListMsgByCategoryReqParam{" +
                "category=" + category +
                ", forward=" + forward +
                ", cursor=" + cursor +
                ", count=" + count +
                '}';
    }
}
