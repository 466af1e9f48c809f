/*
 * Holds the metadata of a file-type message: media id, file name, type and size. decode fills
 * these one field at a time, and each case number equals that field's @FieldIndex. fastjson reads
 * and writes the fields under the names given in @JSONField.
 */
package com.alibaba.wukong.idl.im.models;

import com.alibaba.fastjson.annotation.JSONField;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 文件类型内容的模型定义
 */
public final class FileContentModel implements IntPayloadDecoder{

    public FileContentModel(){}

    /**
     * 消息媒体文件id
     */
    @JSONField(name="mediaId")
    @FieldIndex(1)
    public String mediaId;

    /**
     * 消息文件名称
     */
    @JSONField(name="fileName")
    @FieldIndex(2)
    public String fileName;

    /**
     * 文件类型
     */
    @JSONField(name="fileType")
    @FieldIndex(3)
    public String fileType;

    /**
     * 文件大小
     */
    @JSONField(name="fileSize")
    @FieldIndex(4)
    public Long fileSize;

    @Override
    public void decode(int pos, Object value) {
        // Positions outside 1 to 4 reach the empty default and are ignored. A value of the wrong
        // type for its position throws ClassCastException.
        switch (pos){
            case 1:mediaId = (String) value;break;
            case 2:fileName = (String) value;break;
            case 3:fileType = (String) value;break;
            case 4:fileSize = (Long) value;break;
            default:
        }
    }

}
