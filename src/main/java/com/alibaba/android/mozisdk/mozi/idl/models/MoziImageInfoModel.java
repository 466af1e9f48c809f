/*
 * Describes an image by URL, width and height; decode sets imageUrl, width or height for field
 * codes 1, 2 and 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 图片信息.
 */
public final class MoziImageInfoModel implements IntPayloadDecoder {

    /**
     * 图片地址.
     */
    @FieldIndex(1) public String imageUrl;

    /**
     * 宽度
     */
    @FieldIndex(2) public Integer width;

    /**
     * 高度
     */
    @FieldIndex(3) public Integer height;

    @Override
    public void decode(int fieldCode, Object value) {
        // Width and height are stored as given, with no check for null, zero or negative sizes.
        switch (fieldCode) {
            case 1:
                this.imageUrl = (String) value;
                break;
            case 2:
                this.width = (Integer) value;
                break;
            case 3:
                this.height = (Integer) value;
                break;
        }
    }

}
