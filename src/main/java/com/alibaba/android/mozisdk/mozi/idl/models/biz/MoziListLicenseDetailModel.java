/*
 * Request holding a requestId and a conferenceId, which decode sets for indexes 1 and 2; other
 * indexes change nothing.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziListLicenseDetailModel implements IntPayloadDecoder {

    /**
     * 请求ID
     */
    @FieldIndex(1)
    public String requestId;

    /**
     * 会议ID
     */
    @FieldIndex(2)
    public String conferenceId;

    @Override
    public void decode(int index, Object fieldValue) {
        switch (index) {
            case 1:
                requestId = (String) fieldValue;
                break;
            case 2:
                conferenceId = (String) fieldValue;
                break;
        }
    }
}
