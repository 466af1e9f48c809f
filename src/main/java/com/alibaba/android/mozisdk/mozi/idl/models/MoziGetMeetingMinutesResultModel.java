/*
 * Holds a status code, a cause and a scheme URL string, filled by decode for indexes 1 to 3. Its
 * layout matches MoziGetWhiteBoardResultModel field for field.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetMeetingMinutesResultModel implements IntPayloadDecoder {

    @FieldIndex(value=1)
    public Integer code;

    @FieldIndex(value=2)
    public String cause;

    @FieldIndex(value=3)
    public String schemeUrl;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                this.code = (Integer)value;
                break;
            }
            case 2: {
                this.cause = (String)value;
                break;
            }
            case 3: {
                this.schemeUrl = (String)value;
                break;
            }
            // Other indexes are ignored, so fields that never arrive stay null.
            default: {
                break;
            }
        }
    }
}
