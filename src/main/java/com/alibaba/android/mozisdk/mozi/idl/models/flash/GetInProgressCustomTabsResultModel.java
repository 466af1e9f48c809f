/*
 * Carries a result code and a list of InProgressCustomTabModel entries, each assigned by decode
 * from its field number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.flash;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class GetInProgressCustomTabsResultModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer code;

    @FieldIndex(2)
    public List<InProgressCustomTabModel> customTabList;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1: {
                this.code = (Integer) value;
            } break;
            case 2: {
                // The cast is unchecked, so list elements are not verified here; a wrong element
                // type fails only when an entry is read.
                this.customTabList = (List<InProgressCustomTabModel>) value;
            } break;
            default: break;
        }
    }
}
