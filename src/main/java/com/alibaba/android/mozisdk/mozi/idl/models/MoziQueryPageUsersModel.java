/*
 * Holds the arguments of an offset-paged user query: conference, user, device, participant and
 * protocol Strings, a Long lastOffset, an Integer limit and a request id, set through decode by
 * @FieldIndex.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 按offset分页获取会议用户
 *
 */
public final class MoziQueryPageUsersModel implements IntPayloadDecoder {
    /**
     * 会议ID
     */
    @FieldIndex(1)
    public String conferenceId;
    /**
     * 用户ID
     */
    @FieldIndex(2)
    public String uid;
    /**
     * 设备ID
     */
    @FieldIndex(3)
    public String deviceId;
    /**
     * 参会ID
     */
    @FieldIndex(4)
    public String participantId;
    /**
     * 协议
     */
    @FieldIndex(5)
    public String protocol;
    /**
     * 偏移量
     */
    @FieldIndex(6)
    public Long lastOffset;
    /**
     * 分页size
     */
    @FieldIndex(7)
    public Integer limit;
    /**
     * 请求ID
     */
    @FieldIndex(8)
    public String requestId;

    /**
     * One call sets one field; indices 1 to 8 match the declarations and any other index is
     * ignored.
     */
    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                conferenceId = (String)value;
                break;
            case 2:
                uid = (String)value;
                break;
            case 3:
                deviceId = (String)value;
                break;
            case 4:
                participantId = (String)value;
                break;
            case 5:
                protocol = (String)value;
                break;
            case 6:
                // lastOffset is a Long while limit is an Integer, so decode(6, 100L) and decode(7,
                // 20) succeed, but decode(6, 100) throws ClassCastException.
                lastOffset = (Long)value;
                break;
            case 7:
                limit = (Integer)value;
                break;
            case 8:
                requestId = (String)value;
                break;
        }
    }

}
