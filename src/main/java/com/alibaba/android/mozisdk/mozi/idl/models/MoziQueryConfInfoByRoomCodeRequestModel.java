/*
 * Holds a conference-info lookup by room code plus a request id, the two String fields decode
 * fills for indices 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 通过roomCode查询会议信息请求
 *
 */
public final class MoziQueryConfInfoByRoomCodeRequestModel implements IntPayloadDecoder {
    /**
     * 房间码
     */
    @FieldIndex(1)
    public String roomCode;
    /**
     * 请求ID
     */
    @FieldIndex(2)
    public String requestId;

    /**
     * A room code passed as a number rather than a String throws ClassCastException.
     */
    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                roomCode = (String)value;
                break;
            case 2:
                requestId = (String)value;
                break;
        }
    }

}
