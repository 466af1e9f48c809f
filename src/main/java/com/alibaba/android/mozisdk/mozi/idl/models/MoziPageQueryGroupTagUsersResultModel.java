/*
 * Carries the reply to a paged group-tag user query: a response code and cause, the page of users,
 * and counts of joined and not-joined entries, each set through decode by @FieldIndex.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziPageQueryGroupTagUsersResultModel implements IntPayloadDecoder {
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
    public List<MoziConfUserModel> userList;
    /**
     * 当前状态为未入会的群组标签数量
     */
    @FieldIndex(4)
    public Integer notJoinNum;
    /**
     * 当前状态为已入会的群组标签数量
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
                // The cast to List<MoziConfUserModel> is unchecked, so only the list itself is
                // type-checked here; an element of another type fails later, when it is read as
                // MoziConfUserModel.
                userList = (List<MoziConfUserModel>)value;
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
