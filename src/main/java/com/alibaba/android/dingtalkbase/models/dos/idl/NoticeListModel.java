/*
 * Holds a list of NoticeModel entries and a push type, set by decode through index 1 or 2.
 */
package com.alibaba.android.dingtalkbase.models.dos.idl;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class NoticeListModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<NoticeModel> noticeModels;
    @FieldIndex(2)
    public Integer pushType;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                // The list cast is unchecked, so wrong element types pass here and only fail when
                // an element is read.
                this.noticeModels = (List<NoticeModel>)fieldValue;
                break;
            case 2:
                this.pushType = (Integer)fieldValue;
                break;
        }
    }
}
