/*
 * Maps one conversation cid (tag 1) to its category ids (tag 2). The ids arrive as a single String
 * rather than a list, and decode stores each value as it comes.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * CID-会话分组列表
 */

public final class ConvCategoryIdModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String cid;

    @FieldIndex(2)
    public String categoryIds;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {

            case 1:
                cid = (String) value;
                break;

            case 2:
                categoryIds = (String) value;
                break;

        }
    }

}
