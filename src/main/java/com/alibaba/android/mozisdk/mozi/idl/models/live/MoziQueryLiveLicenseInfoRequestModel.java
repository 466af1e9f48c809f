/*
 * Carries a license info query with a request id at number 1 and a conference id at number 2, set
 * by decode; other numbers are ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 查询组织直播信息请求
 *
 */
public final class MoziQueryLiveLicenseInfoRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;
    /**
     * This has the same shape as the live info query request but is a distinct type.
     */
    @FieldIndex(2)
    public String conferenceId;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1: {
                this.requestId = (String) value;
            } break;
            case 2: {
                this.conferenceId = (String) value;
            } break;
            default: break;
        }
    }
}
