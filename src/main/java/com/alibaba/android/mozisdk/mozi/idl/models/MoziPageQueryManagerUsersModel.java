/*
 * Holds the arguments of a paged manager user query with the same index layout as the group-tag
 * query, except that index 8 carries a ManagerTagQueryTypeEnum.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 按条件分页查询管理员用户ID
 *
 */
public final class MoziPageQueryManagerUsersModel implements IntPayloadDecoder {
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
     * 查询条数
     */
    @FieldIndex(6)
    public Integer limit;
    /**
     * 偏移量,用于分页
     */
    @FieldIndex(7)
    public Integer offset;
    /**
     * 管理员标签查询类型
     */
    @FieldIndex(8)
    public ManagerTagQueryTypeEnum managerTagQueryType;
    /**
     * 请求ID
     */
    @FieldIndex(9)
    public String requestId;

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
                limit = (Integer)value;
                break;
            case 7:
                offset = (Integer)value;
                break;
            case 8:
                // The value must already be a ManagerTagQueryTypeEnum constant; a String name or
                // an Integer ordinal fails the cast.
                managerTagQueryType = (ManagerTagQueryTypeEnum)value;
                break;
            case 9:
                requestId = (String)value;
                break;
        }
    }

}
