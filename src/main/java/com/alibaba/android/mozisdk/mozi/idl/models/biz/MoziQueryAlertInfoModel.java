/*
 * Request for alert info with requestId, conferenceId, functionId and orgId, all strings set by
 * decode from indexes 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryAlertInfoModel implements IntPayloadDecoder {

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

    /**
     * 功能标识
     */
    @FieldIndex(3)
    public String functionId;

    /**
     * 组织ID
     */
    @FieldIndex(4)
    public String orgId;

    @Override
    public void decode(int index, Object fieldValue) {
        // Each case assigns one field and breaks, so a call changes at most one field; repeating
        // an index overwrites the earlier value.
        switch (index) {
            case 1:
                requestId = (String) fieldValue;
                break;
            case 2:
                conferenceId = (String) fieldValue;
                break;
            case 3:
                functionId = (String) fieldValue;
                break;
            case 4:
                orgId = (String) fieldValue;
                break;
        }
    }
}
