/*
 * Carries a single text content field; decode sets it for index 1 and ignores any other index,
 * leaving content unchanged.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RemindPushModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String          content;

    @Override
    public void decode(int index, Object val) {
        switch (index) {
            case 1:
                this.content = (String)val;
                break;
        }
    }
}
