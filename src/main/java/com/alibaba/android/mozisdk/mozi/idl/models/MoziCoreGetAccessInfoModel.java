/*
 * Carries an access-info request for a room: room and participant ids, config sync values, version
 * and mode numbers, several string maps, two flags and a meeting password. decode sets one of 15
 * fields per call by its id and ignores other ids. The same type also appears nested in
 * MoziCoreCreateRoomModel as its getAccessInfo field.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCoreGetAccessInfoModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String roomId;

    @FieldIndex(2)
    public String configSyncVersion;

    /**
     * Unchecked cast: decode checks only that the value for id 3 is a List, not that its elements
     * are Strings.
     */
    @FieldIndex(3)
    public List<String> forceUpdateConfigList;

    @FieldIndex(4)
    public Map<String, String> configBizMap;

    /**
     * apiVersion and reqMode, at ids 5 and 9, are Long, so their values must be boxed as Long; an
     * Integer of the same number fails the cast.
     */
    @FieldIndex(5)
    public Long apiVersion;

    @FieldIndex(6)
    public String requestId;

    @FieldIndex(7)
    public String mode;

    @FieldIndex(8)
    public Map<String, String> properties;

    @FieldIndex(9)
    public Long reqMode;

    @FieldIndex(10)
    public Map<String, String> preferCapabilities;

    @FieldIndex(11)
    public Map<String, String> deviceSpecAttributes;

    @FieldIndex(12)
    public String participantId;

    /**
     * multiDeviceJoin and supportRtcSdk are boxed Booleans, null until decoded.
     */
    @FieldIndex(13)
    public Boolean multiDeviceJoin;

    @FieldIndex(14)
    public Boolean supportRtcSdk;

    @FieldIndex(15)
    public String meetingPassword;


    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.roomId = (String) value;
                break;
            case 2:
                this.configSyncVersion = (String) value;
                break;
            case 3:
                this.forceUpdateConfigList = (List<String>) value;
                break;
            case 4:
                this.configBizMap = (Map<String, String>) value;
                break;
            case 5:
                this.apiVersion = (Long) value;
                break;
            case 6:
                this.requestId = (String) value;
                break;
            case 7:
                this.mode = (String) value;
                break;
            case 8:
                this.properties = (Map<String, String>) value;
                break;
            case 9:
                this.reqMode = (Long) value;
                break;
            case 10:
                this.preferCapabilities = (Map<String, String>) value;
                break;
            case 11:
                this.deviceSpecAttributes = (Map<String, String>) value;
                break;
            case 12:
                this.participantId = (String) value;
                break;
            case 13:
                this.multiDeviceJoin = (Boolean) value;
                break;
            case 14:
                this.supportRtcSdk = (Boolean) value;
                break;
            case 15:
                this.meetingPassword = (String) value;
                break;
        }
    }
}
