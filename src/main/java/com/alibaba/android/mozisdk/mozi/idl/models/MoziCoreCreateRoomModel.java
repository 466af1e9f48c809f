/*
 * Carries the request for creating a room: business type, title, callees, conversation id, several
 * string maps, a nested access-info request, and further flags and ids. decode sets one of 17
 * fields per call by its id and ignores other ids. Through getAccessInfo, one create request can
 * also carry a MoziCoreGetAccessInfoModel request.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCoreCreateRoomModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String bizType;

    @FieldIndex(2)
    public String title;

    @FieldIndex(3)
    public List<MoziConfUserModel> calleeList;

    @FieldIndex(4)
    public String conversationId;

    /**
     * The four maps, at ids 5, 6, 7 and 14, are all Map<String, String>; decode's unchecked casts
     * check only that each value is a Map.
     */
    @FieldIndex(5)
    public Map<String, String> customizeInfo;

    @FieldIndex(6)
    public Map<String, String> extensionInfo;

    @FieldIndex(7)
    public Map<String, String> licenseInfo;

    /**
     * getAccessInfo must already be a decoded MoziCoreGetAccessInfoModel when decode receives it
     * under id 8.
     */
    @FieldIndex(8)
    public MoziCoreGetAccessInfoModel getAccessInfo;

    @FieldIndex(9)
    public String requestId;

    @FieldIndex(10)
    public String mode;

    /**
     * protocolVersion is an Integer, unlike the Long apiVersion in MoziCoreGetAccessInfoModel, so
     * its value must arrive boxed as Integer.
     */
    @FieldIndex(11)
    public Integer protocolVersion;

    @FieldIndex(12)
    public String callerNick;

    @FieldIndex(13)
    public Boolean overuse;

    @FieldIndex(14)
    public Map<String, String> bookAttributes;

    @FieldIndex(15)
    public String orgId;

    @FieldIndex(16)
    public String lastRoomId;

    /**
     * overuse and needCallMembers are boxed Booleans that stay null until decoded, so read them
     * without unboxing a null.
     */
    @FieldIndex(17)
    public Boolean needCallMembers;


    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.bizType = (String) value;
                break;
            case 2:
                this.title = (String) value;
                break;
            case 3:
                this.calleeList = (List<MoziConfUserModel>) value;
                break;
            case 4:
                this.conversationId = (String) value;
                break;
            case 5:
                this.customizeInfo = (Map<String, String>) value;
                break;
            case 6:
                this.extensionInfo = (Map<String, String>) value;
                break;
            case 7:
                this.licenseInfo = (Map<String, String>) value;
                break;
            case 8:
                this.getAccessInfo = (MoziCoreGetAccessInfoModel) value;
                break;
            case 9:
                this.requestId = (String) value;
                break;
            case 10:
                this.mode = (String) value;
                break;
            case 11:
                this.protocolVersion = (Integer) value;
                break;
            case 12:
                this.callerNick = (String) value;
                break;
            case 13:
                this.overuse = (Boolean) value;
                break;
            case 14:
                this.bookAttributes = (Map<String, String>) value;
                break;
            case 15:
                this.orgId = (String) value;
                break;
            case 16:
                this.lastRoomId = (String) value;
                break;
            case 17:
                this.needCallMembers = (Boolean) value;
                break;
        }
    }
}
