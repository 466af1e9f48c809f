/*
 * Builds a message table name from a conversation id: "a:b" becomes "tbmsg_a_b"; cid must not be
 * null.
 */
package com.alibaba.wukong.im.utils;

/**
 * 构造消息表的相关辅助类
 * 例如从cid中构造消息表的表名等相关信息
 */
public class MsgTableUtils {

    //消息表表名前缀 tbmsg_
    public static final String TABLE_PREFIX = "tbmsg_";

    public static String getTableName(String cid){
        return TABLE_PREFIX + cid.replace(':', '_');
    }
}
