/*
 * Holds a recording-info query with the request id at index 1 and the conference id at index 2,
 * both set as Strings through decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 查询录制信息
 *
 */
public final class MoziQueryRecordInfoRequestModel implements IntPayloadDecoder {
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
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                // requestId is index 1 here, whereas the link-id and room-code requests put it at
                // index 2.
                requestId = (String)value;
                break;
            case 2:
                conferenceId = (String)value;
                break;
        }
    }

}
