/*
 * Wraps a list of NoticeModel entries under field number 1. decode stores it with an unchecked
 * cast and ignores other numbers.
 */
package com.alibaba.wukong.idl.push.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class NoticeListModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public List<NoticeModel> noticeModels;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                noticeModels = (List<NoticeModel>) fieldValue;
                break;
        }
    }
}
