/*
 * Carries join details indexed 1 to 11: conference id and room code, API and protocol versions, a
 * conversation id, two flags, a source, booking attributes, a device type and a password. Its
 * first eight indexes use the same field types as MoziGetJoinInfoByLinkIdModel, with two
 * exceptions. Index 2 is roomCode instead of linkId, and index 8 is source, with meetingPassword
 * moved to index 11.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetJoinInfoModel implements IntPayloadDecoder {

    @FieldIndex(value=1)
    public String conferenceId;

    @FieldIndex(value=2)
    public String roomCode;

    @FieldIndex(value=3)
    public Integer apiVersion;

    /**
     * 会议关联的群的conversationId
     */
    @FieldIndex(value=4)
    public String conversationId;

    /**
     * 是否需要加入常用会
     */
    @FieldIndex(value=5)
    public Boolean pushToAssistant;

    @FieldIndex(value=6)
    public Integer confProtocolVersion;

    /**
     * 提示当前用户超员进入会议
     */
    @FieldIndex(value=7)
    public Boolean overuse;

    /**
     * 会议来源
     */
    @FieldIndex(value=8)
    public String source;

    /**
     * 预约时带的参数
     */
    @FieldIndex(value=9)
    public Map<String, String> bookAttributes;

    @FieldIndex(value=10)
    public String deviceType;

    /**
     * 密码参数
     */
    @FieldIndex(value=11)
    public String meetingPassword;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                this.conferenceId = (String)value;
                break;
            }
            case 2: {
                this.roomCode = (String)value;
                break;
            }
            case 3: {
                this.apiVersion = (Integer)value;
                break;
            }
            case 4: {
                this.conversationId = (String)value;
                break;
            }
            case 5: {
                this.pushToAssistant = (Boolean)value;
                break;
            }
            case 6: {
                this.confProtocolVersion = (Integer)value;
                break;
            }
            case 7: {
                this.overuse = (Boolean)value;
                break;
            }
            case 8: {
                this.source = (String)value;
                break;
            }
            case 9: {
                // This Map cast is unchecked: only the Map type is verified, so non-String keys or
                // values fail later, when entries are read.
                this.bookAttributes = (Map<String, String>)value;
                break;
            }
            case 10: {
                this.deviceType = (String)value;
                break;
            }
            case 11: {
                this.meetingPassword = (String)value;
                break;
            }
            // Indexes other than 1 to 11 change nothing.
            default: {
                break;
            }
        }
    }
}
