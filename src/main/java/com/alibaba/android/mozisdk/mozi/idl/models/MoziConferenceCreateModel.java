/*
 * Carries the inputs for creating a conference: callees as a list of participant models, the
 * caller's nick, type and business strings, schedule values, and extra attributes. decode assigns
 * one of 17 fields per call by its id and ignores other ids. Each callee entry is a
 * MoziConfUserModel, decoded separately before it arrives in the list.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConferenceCreateModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<MoziConfUserModel> calleeList;

    @FieldIndex(2)
    public String callerNick;

    @FieldIndex(3)
    public String confType;

    @FieldIndex(4)
    public String bizType;

    @FieldIndex(5)
    public String title;

    /**
     * startTime and duration are Long while remindNoticeTime is Integer, so values for ids 6 and 7
     * must be boxed as Long and id 8 as Integer, or the cast in decode throws.
     */
    @FieldIndex(6)
    public Long startTime;

    @FieldIndex(7)
    public Long duration;

    @FieldIndex(8)
    public Integer remindNoticeTime;

    @FieldIndex(9)
    public String extInfo;

    @FieldIndex(10)
    public String uid;

    @FieldIndex(11)
    public String deviceId;

    @FieldIndex(12)
    public String conversationId;

    @FieldIndex(13)
    public Integer lockStatus;

    /**
     * licenseMap is typed String, so decode expects id 14 as a String, and a Map value would throw
     * ClassCastException.
     */
    @FieldIndex(14)
    public String licenseMap;

    @FieldIndex(15)
    public Integer confProtocolVersion;

    @FieldIndex(16)
    public Boolean overuse;

    /**
     * bookAttributes is stored as the map reference handed to decode.
     */
    @FieldIndex(17)
    public Map<String, String> bookAttributes;


    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                // Unchecked cast: only the List type is checked, not that the elements are
                // MoziConfUserModel.
                this.calleeList = (List<MoziConfUserModel>) value;
                break;
            case 2:
                this.callerNick = (String) value;
                break;
            case 3:
                this.confType = (String) value;
                break;
            case 4:
                this.bizType = (String) value;
                break;
            case 5:
                this.title = (String) value;
                break;
            case 6:
                this.startTime = (Long) value;
                break;
            case 7:
                this.duration = (Long) value;
                break;
            case 8:
                this.remindNoticeTime = (Integer) value;
                break;
            case 9:
                this.extInfo = (String) value;
                break;
            case 10:
                this.uid = (String) value;
                break;
            case 11:
                this.deviceId = (String) value;
                break;
            case 12:
                this.conversationId = (String) value;
                break;
            case 13:
                this.lockStatus = (Integer) value;
                break;
            case 14:
                this.licenseMap = (String) value;
                break;
            case 15:
                this.confProtocolVersion = (Integer) value;
                break;
            case 16:
                this.overuse = (Boolean) value;
                break;
            case 17:
                this.bookAttributes = (Map<String, String>) value;
                break;
        }
    }
}
