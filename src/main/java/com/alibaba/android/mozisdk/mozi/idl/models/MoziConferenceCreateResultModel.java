/*
 * Holds the reply to a conference creation: a result code and cause, the new conference id and
 * token, the callee list, and further values such as a sequence number, an amount with tips, a
 * protocol version and a nested settings model. decode sets one field per call by its id.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConferenceCreateResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer code;

    @FieldIndex(2)
    public String cause;

    @FieldIndex(3)
    public String conferenceId;

    @FieldIndex(4)
    public String token;

    @FieldIndex(5)
    public List<MoziConfUserModel> calleeList;

    @FieldIndex(6)
    public Long statusSeqNum;

    @FieldIndex(7)
    public String config;

    /**
     * A boxed Boolean that stays null until id 8 is decoded, so unboxing it unchecked can throw.
     */
    @FieldIndex(8)
    public Boolean isBusinessOrgMember;

    @FieldIndex(9)
    public Integer amount;

    @FieldIndex(10)
    public String amountTips;

    @FieldIndex(11)
    public Integer confProtocolVersion;

    /**
     * Ids jump from 11 to 13. Id 12 has no field and no case, so a value sent under 12 is dropped
     * like any unknown id, and the settings come only from id 13.
     */
    @FieldIndex(13)
    public MoziConfSettingModel moziConfSettingModel;


    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.code = (Integer) value;
                break;
            case 2:
                this.cause = (String) value;
                break;
            case 3:
                this.conferenceId = (String) value;
                break;
            case 4:
                this.token = (String) value;
                break;
            case 5:
                this.calleeList = (List<MoziConfUserModel>) value;
                break;
            case 6:
                // statusSeqNum must arrive as a Long; an Integer value throws ClassCastException.
                this.statusSeqNum = (Long) value;
                break;
            case 7:
                this.config = (String) value;
                break;
            case 8:
                this.isBusinessOrgMember = (Boolean) value;
                break;
            case 9:
                this.amount = (Integer) value;
                break;
            case 10:
                this.amountTips = (String) value;
                break;
            case 11:
                this.confProtocolVersion = (Integer) value;
                break;
            case 13:
                this.moziConfSettingModel = (MoziConfSettingModel) value;
                break;
        }
    }
}
