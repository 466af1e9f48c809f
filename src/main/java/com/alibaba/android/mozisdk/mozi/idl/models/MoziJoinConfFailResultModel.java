/*
 * Holds the server's answer to a join failure report: an error code and cause, the users' latest
 * states and the status sequence number. decode sets one field for each code from 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 入会失败信息有关返回.
 */
public final class MoziJoinConfFailResultModel implements IntPayloadDecoder{

    /**
     * 必填 Integer - 错误码.
     */
    @FieldIndex(1) public Integer code ;
    /**
     * 错误原因.
     */
    @FieldIndex(2) public String cause ;
    /**
     * 用户最新状态信息.
     */
    @FieldIndex(3) public List<MoziConfUserModel> userList ;
    /**
     * 状态序列号.
     */
    @FieldIndex(4) public Long statusSeqNum ;

    @Override
    public void decode(int fieldCode, Object value) {
        switch (fieldCode) {
            case 1:
                this.code = (Integer) value;
                break;
            case 2:
                this.cause = (String) value;
                break;
            case 3:
                // Unchecked cast: the list's elements are not verified to be MoziConfUserModel
                // until they are read.
                this.userList = (List<MoziConfUserModel>) value;
                break;
            case 4:
                this.statusSeqNum = (Long) value;
                break;
        }
    }

}
