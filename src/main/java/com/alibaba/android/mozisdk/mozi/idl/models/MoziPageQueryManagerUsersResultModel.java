/*
 * Carries the reply to a paged manager user query, with response code, cause, a list of
 * MoziManagerUserModel entries and joined and not-joined counts, filled field by field through
 * decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziPageQueryManagerUsersResultModel implements IntPayloadDecoder {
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
     * 用户信息列表
     */
    @FieldIndex(3)
    public List<MoziManagerUserModel> userList;

    /**
     * 当前状态为未入会的数量
     */
    @FieldIndex(4)
    public Integer notJoinNum;
    /**
     * 当前状态为已入会的数量
     * */
    @FieldIndex(5)
    public Integer joinNum;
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
                // Unchecked cast: only the fact that the value is a List is verified, so element
                // types are not checked until an element is read as MoziManagerUserModel.
                userList = (List<MoziManagerUserModel>)value;
                break;
            case 4:
                notJoinNum = (Integer)value;
                break;
            case 5:
                joinNum = (Integer)value;
                break;

        }
    }


}
