/*
 * Carries one pushed item: two integer type codes, a raw byte payload, a topic and a date string,
 * each filled by decode from the position that matches its @FieldIndex.
 */
package com.alibaba.wukong.hulk.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/** 推送的具体内容
 */
public final class PushDataModel implements IntPayloadDecoder {
    /** 业务扩展的type
     */
    @FieldIndex(value=1)
    public Integer bizType;
    /** 对象类型
     */
    @FieldIndex(value=2)
    public Integer objectType;
    /** 推送的数据内容
     */
    @FieldIndex(value=3)
    public byte[] data;
    /** 推送的topic
     */
    @FieldIndex(value=4)
    public String topic;
    /** 推送的日期
     */
    @FieldIndex(value=5)
    public String dt;

    @Override
    public void decode(int position, Object value) {
        // The case numbers mirror the @FieldIndex values, so a new field needs both. A value of
        // the wrong type throws ClassCastException, while a null value just clears the field.
        switch (position) {
        case 1:
            this.bizType = (Integer)value;
            break;
        case 2:
            this.objectType = (Integer)value;
            break;
        case 3:
            this.data = (byte[])value;
            break;
        case 4:
            this.topic = (String)value;
            break;
        case 5:
            this.dt = (String)value;
            break;
        default:
            break;
        }
    }
}
