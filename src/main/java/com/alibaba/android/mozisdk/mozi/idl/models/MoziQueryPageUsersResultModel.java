/*
 * Carries one page of an offset-paged user query reply: code and cause, a list of
 * MoziConfUserModel, total and active counts, a Long lastOffset and a hasMore flag, filled through
 * decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 按offset分页获取会议用户响应
 *
 */
public final class MoziQueryPageUsersResultModel implements IntPayloadDecoder {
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
     * 用户列表
     */
    @FieldIndex(3)
    public List<MoziConfUserModel> userList;
    /**
     * 总人数
     */
    @FieldIndex(4)
    public Integer totalNum;
    /**
     * 活跃人数
     */
    @FieldIndex(5)
    public Integer activeNum;
    /**
     * 偏移量
     */
    @FieldIndex(6)
    public Long lastOffset;
    /**
     * 是否还有更多用户
     */
    @FieldIndex(7)
    public Boolean hasMore;

    /**
     * Indices 1 to 7 each set one field; lastOffset at 6 needs a Long, matching the request's
     * lastOffset type, while the counts at 4 and 5 need Integer.
     */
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
                // Unchecked cast; element types are not checked here.
                userList = (List<MoziConfUserModel>)value;
                break;
            case 4:
                totalNum = (Integer)value;
                break;
            case 5:
                activeNum = (Integer)value;
                break;
            case 6:
                lastOffset = (Long)value;
                break;
            case 7:
                hasMore = (Boolean)value;
                break;
        }
    }

}
