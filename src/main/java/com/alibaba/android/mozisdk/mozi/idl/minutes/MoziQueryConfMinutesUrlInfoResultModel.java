/*
 * Holds a code, a cause and the list of MoziMinutesUrlInfoModel entries returned by a URL info
 * query; decode fills them for index 1 to 3 and ignores others.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryConfMinutesUrlInfoResultModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer code;

    @FieldIndex(2)
    public String cause;

    @FieldIndex(3)
    public List<MoziMinutesUrlInfoModel> minutesUrlList;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.code = (Integer) obj;
        } else if (i == 2) {
            this.cause = (String) obj;
        } else if (i != 3) {
        } else {
            // The field keeps the very List object passed in, since it is assigned directly.
            this.minutesUrlList = (List) obj;
        }
    }
}
