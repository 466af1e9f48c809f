/*
 * Carries one page of a user-id query reply: code and cause, a list of MoziUserIdModel, the
 * Integer lastPosition and a hasMore flag, each set through decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 分页获取会议用户ID列表响应
 *
 */
public final class MoziQueryPageUserIdsResultModel implements IntPayloadDecoder {
    /**
     * 响应码
     */
    @FieldIndex(1)
    public Integer code;
    /**
     * 错误提示
     */
    @FieldIndex(2)
    public String cause;
    /**
     * 用户ID列表
     */
    @FieldIndex(3)
    public List<MoziUserIdModel> userIdList;
    /**
     * 偏移量
     */
    @FieldIndex(4)
    public Integer lastPosition;
    /**
     * 是否还有更多
     */
    @FieldIndex(5)
    public Boolean hasMore;

    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                code = (Integer)value;
                break;
            case 2:
                cause = (String)value;
                break;
            case 3:
                // Unchecked cast; elements are checked against MoziUserIdModel only when read.
                userIdList = (List<MoziUserIdModel>)value;
                break;
            case 4:
                lastPosition = (Integer)value;
                break;
            case 5:
                // hasMore must be a Boolean; an Integer such as 1 fails the cast rather than being
                // read as true.
                hasMore = (Boolean)value;
                break;
        }
    }

}
