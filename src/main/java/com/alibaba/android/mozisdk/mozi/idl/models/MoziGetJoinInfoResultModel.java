/*
 * Holds the result of a join check, indexed 1 to 9. The fields are code, cause, the list of
 * participants admitted directly, conference info, a status sequence number, group info, nickname
 * settings and a password result. decode assigns the field whose number matches the index and
 * ignores all other indexes.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 入会校验返回结果
 *
 */
public final class MoziGetJoinInfoResultModel implements IntPayloadDecoder {

    @FieldIndex(value=1)
    public Integer code;

    @FieldIndex(value=2)
    public String cause;

    /**
     * 直接进入会中的participant列表
     */
    @FieldIndex(value=3)
    public List<MoziConfUserModel> joinList;

    @FieldIndex(value=4)
    public MoziConfInfoModel confInfo;

    /**
     * status版本id
     */
    @FieldIndex(value=5)
    public Long statusSeqNum;

    @FieldIndex(value=6)
    public MoziMeetingGroupModel group;

    /**
     * 是否允许用户自己设置会中昵称
     */
    @FieldIndex(value=7)
    public Boolean allowChangeNick;

    /**
     * 修改昵称的时候提示的弹窗文本
     */
    @FieldIndex(value=8)
    public String lockNickAlertMessage;

    /**
     * 校验密码下发的结果
     */
    @FieldIndex(value=9)
    public Integer needPassword;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                this.code = (Integer)value;
                break;
            }
            case 2: {
                this.cause = (String)value;
                break;
            }
            case 3: {
                // This List cast is unchecked, so elements are only verified as MoziConfUserModel
                // when they are read.
                this.joinList = (List<MoziConfUserModel>)value;
                break;
            }
            case 4: {
                this.confInfo = (MoziConfInfoModel)value;
                break;
            }
            case 5: {
                // statusSeqNum must arrive as a Long; an Integer value would throw
                // ClassCastException.
                this.statusSeqNum = (Long)value;
                break;
            }
            case 6: {
                this.group = (MoziMeetingGroupModel)value;
                break;
            }
            case 7: {
                this.allowChangeNick = (Boolean)value;
                break;
            }
            case 8: {
                this.lockNickAlertMessage = (String)value;
                break;
            }
            case 9: {
                // needPassword is an Integer code, not a Boolean, so a Boolean value at index 9
                // fails the cast.
                this.needPassword = (Integer)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
