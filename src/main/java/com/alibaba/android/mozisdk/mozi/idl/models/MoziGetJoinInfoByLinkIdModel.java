/*
 * Carries join details addressed by a link id, indexed 1 to 8. These include the conference id,
 * API and protocol versions, a group conversation id, two Boolean flags and a password. decode
 * maps each index to one field and casts the value to that field's boxed type.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetJoinInfoByLinkIdModel implements IntPayloadDecoder {

    @FieldIndex(value=1)
    public String conferenceId;

    @FieldIndex(value=2)
    public String linkId;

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
     * 会议密码，没有则为空
     */
    @FieldIndex(value=8)
    public String meetingPassword;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                this.conferenceId = (String)value;
                break;
            }
            case 2: {
                this.linkId = (String)value;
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
                // pushToAssistant and overuse are Boolean objects, so a missing index leaves them
                // null rather than false. Readers must handle all three states.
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
                this.meetingPassword = (String)value;
                break;
            }
            // Indexes above 8 are ignored.
            default: {
                break;
            }
        }
    }
}
