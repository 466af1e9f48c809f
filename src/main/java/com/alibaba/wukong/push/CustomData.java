/*
 * Holds a custom pass-through message: an integer type and raw byte payload.
 */
package com.alibaba.wukong.push;

/**
 * 自定义透传消息
 */
public class CustomData {
    // 数据类型
    public int type;
    // 内容数据,byte[].
    public byte[] data;

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }
}
