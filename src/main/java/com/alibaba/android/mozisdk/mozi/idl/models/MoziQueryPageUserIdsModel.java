/*
 * Holds the arguments of a paged user-id query: conference, user, device, participant, protocol, a
 * last position and a request id, filled one field per decode call.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 分页获取会议用户ID列表
 *
 */
public final class MoziQueryPageUserIdsModel implements IntPayloadDecoder {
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
     * 偏移量,用于分页
     */
    @FieldIndex(6)
    public Integer lastPosition;
    /**
     * 请求ID
     */
    @FieldIndex(7)
    public String requestId;

    /**
     * Maps indices 1 to 7 to the fields in declaration order; unlike the group-tag query there is
     * no limit field, and index 6 holds lastPosition.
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
                // lastPosition takes an Integer, so decode(6, 40) stores 40.
                lastPosition = (Integer)value;
                break;
            case 7:
                requestId = (String)value;
                break;
        }
    }

}
