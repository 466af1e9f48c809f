/*
 * Describes a message attachment: type, URL, size, inline bytes, a preload flag, string
 * extensions, auth-media and nick maps, encrypted extensions and a typed extra payload. decode
 * fills the eleven indexed fields by position. localExtras has no index and no case, so decode
 * never sets it.
 */
package com.alibaba.wukong.idl.im.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class AttachmentModel implements IntPayloadDecoder {
    /** 消息类型
     */
    @JSONField(name="type")
    @FieldIndex(value=1)
    public Integer type;
    /** 消息中媒体文件的URL
     */
    @JSONField(name="url")
    @FieldIndex(value=2)
    public String url;
    /** 消息大小
     */
    @JSONField(name="size")
    @FieldIndex(value=3)
    public Long size;
    /** 消息内容
     */
    @FieldIndex(value=4)
    public byte[] data;
    /** 是否buffer
     */
    @JSONField(name="isPreload")
    @FieldIndex(value=5)
    public Boolean isPreload;
    /** 消息的额外信息
     */
    @JSONField(name="extension")
    @FieldIndex(value=6)
    public Map<String, String> extension;
    /** key:授权媒体Key、value:AuthMediaParam
     */
    @JSONField(name="authMediaMap")
    @FieldIndex(value=7)
    public Map<String, AuthMediaParam> authMediaMap;
    /** 这部分数据不发送给服务器
     */
    public Map<String, String> localExtras;
    /** 真实姓名化信息
     */
    @JSONField(name="nickMap")
    @FieldIndex(value=8)
    public Map<String, AttachmentNickModel> nickMap;
    /** 存储的加密消息扩展字段
     */
    @JSONField(name="enhancedExtension")
    @FieldIndex(value=9)
    public Map<String, AttachmentExtensionModel> enhancedExtension;
    /** 消息的扩展字段的类型
     */
    @FieldIndex(value=10)
    public Integer carriedDataType;
    /** 消息的扩展字段
     */
    @FieldIndex(value=11)
    public byte[] carriedData;

    @Override
    public void decode(int position, Object value) {
        // Indexes 8 and 9 hold nickMap and enhancedExtension even though localExtras sits between
        // fields 7 and 8 in the source. Only the numbers decide the mapping; field order does not.
        switch (position) {
        case 1:
            this.type =(Integer)value;
            break;
        case 2:
            this.url = (String)value;
            break;
        case 3:
            this.size = (Long)value;
            break;
        case 4:
            this.data = (byte[])value;
            break;
        case 5:
            this.isPreload = (Boolean)value;
            break;
        case 6:
            // Map casts are unchecked, so key and value types are verified only when entries are
            // read.
            this.extension = (Map<String, String>)value;
            break;
        case 7:
            this.authMediaMap = (Map<String, AuthMediaParam>)value;
            break;
        case 8:
            this.nickMap = (Map<String, AttachmentNickModel>)value;
            break;
        case 9:
            this.enhancedExtension = (Map<String, AttachmentExtensionModel>)value;
            break;
        case 10:
            this.carriedDataType = (Integer)value;
            break;
        case 11:
            this.carriedData = (byte[])value;
            break;
        default:
                break;
        }
    }
}
