/*
 * Holds a request to remove users from a conference: the conference id, the list of users to
 * remove, the requesting uid and device, and whether removed users are barred from rejoining.
 * decode sets these fields for codes 1 to 5.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 踢人请求.
 */
public final class MoziKickMembersModel implements IntPayloadDecoder{

    /**
     * 必填 String - 会议id.
     */
    @FieldIndex(1) public String conferenceId ;
    /**
     * 必填 List - 被踢出会中的用户列表.
     */
    @FieldIndex(2) public List<MoziConfUserModel> kickedUserList ;
    /**
     * 必填 String - 踢人操作发起者uid.
     */
    @FieldIndex(3) public String uid ;
    /**
     * 设备id.
     */
    @FieldIndex(4) public String deviceId ;
    /**
     * 是否禁止再次进入会议
     */
    @FieldIndex(5) public Boolean forbiddenRejoin ;

    @Override
    public void decode(int fieldCode, Object value) {
        switch (fieldCode) {
            case 1:
                this.conferenceId = (String) value;
                break;
            // The list cast is unchecked, so elements are only checked as MoziConfUserModel when
            // read. An empty list is stored like any other.
            case 2:
                this.kickedUserList = (List<MoziConfUserModel>) value;
                break;
            case 3:
                this.uid = (String) value;
                break;
            case 4:
                this.deviceId = (String) value;
                break;
            case 5:
                this.forbiddenRejoin = (Boolean) value;
                break;
        }
    }

}
