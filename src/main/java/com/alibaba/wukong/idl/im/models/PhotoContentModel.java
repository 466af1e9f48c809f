/*
 * Describes a photo or video attachment: media id, size, type codes, orientation, raw bytes, a
 * string map, filename and AuthMediaParam. Decode maps field numbers 1 to 9 onto these fields.
 * Most fields also carry fastjson JSONField names equal to the field name, but picBytes carries
 * none.
 */
package com.alibaba.wukong.idl.im.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class PhotoContentModel implements IntPayloadDecoder {

    /**
     * 图片媒体Id
     */
    @JSONField(name = "mediaId")
    @FieldIndex(1)
    public String mediaId;

    /**
     * 图片大小
     */
    @JSONField(name = "picSize")
    @FieldIndex(2)
    public Long picSize;

    /**
     * 图片类型
     */
    @JSONField(name = "type")
    @FieldIndex(3)
    public Integer type;

    /**
     * 图片二进制内容
     */
    @FieldIndex(4)
    public byte[] picBytes;

    /**
     * 文件类型
     */
    @FieldIndex(5)
    @JSONField(name = "fileType")
    public Integer fileType;

    /**
     * 图片/视频方向
     */
    @FieldIndex(6)
    @JSONField(name = "orientation")
    public Integer orientation;

    /**
     * 其他信息
     */
    @FieldIndex(7)
    @JSONField(name = "extension")
    public Map<String, String> extension;
    
    /**
     * 图片文件名称
     */
    @FieldIndex(8)
    @JSONField(name = "filename")
    public String filename;
    
    /**
     * 授权媒体参数
     */
    @FieldIndex(9)
    @JSONField(name = "authMedia")
    public AuthMediaParam authMedia;
    
    /**
     * Each call sets at most one field and ignores numbers outside 1 to 9. A value of the wrong
     * type throws ClassCastException, leaving earlier fields intact.
     */
    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                mediaId = (String) fieldValue;
                break;
            case 2:
                picSize = (Long) fieldValue;
                break;
            case 3:
                type = (Integer) fieldValue;
                break;
            case 4:
                // Stores the array reference itself, so later writes to the passed array show
                // through picBytes.
                picBytes = (byte[]) fieldValue;
                break;
            case 5:
                fileType = (Integer) fieldValue;
                break;
            case 6:
                orientation = (Integer) fieldValue;
                break;
            case 7:
                // Unchecked cast, so map entries are not type-checked.
                extension = (Map<String, String>) fieldValue;
                break;
            case 8:
                filename = (String) fieldValue;
                break;
            case 9:
                authMedia = (AuthMediaParam) fieldValue;
                break;
            default:
                break;
        }

    }
}
