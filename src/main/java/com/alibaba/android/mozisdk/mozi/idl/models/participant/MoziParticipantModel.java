/*
 * Describes one participant of a channel: identity, status, join and leave times, user, user agent
 * and attributes. decode fills the nine fields one at a time, and its case numbers mirror the
 * FieldIndex annotations. Every field is also annotated with JSONField for fastjson.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.participant;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserAgentModel;
import com.alibaba.android.mozisdk.mozi.idl.models.base.MoziBaseModel;
import com.alibaba.android.mozisdk.mozi.idl.models.base.MoziUserModel;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

public final class MoziParticipantModel implements IntPayloadDecoder {
    @JSONField
    @FieldIndex(1)
    public MoziBaseModel base;
    @JSONField
    @FieldIndex(2)
    public String channelId;
    @JSONField
    @FieldIndex(3)
    public String participantId;
    /**
     * The boxed Integer and Long types let status and both times stay null when decode never sets
     * them, so readers must check for null before unboxing.
     */
    @JSONField
    @FieldIndex(4)
    public Integer status;
    @JSONField
    @FieldIndex(5)
    public Long joinTime;
    @JSONField
    @FieldIndex(6)
    public Long leaveTime;
    @JSONField
    @FieldIndex(7)
    public MoziUserModel user;
    @JSONField
    @FieldIndex(8)
    public MoziUserAgentModel userAgent;
    @JSONField
    @FieldIndex(9)
    public Map<String , String> attributes;

    @Override
    public void decode(int fieldNum, Object value) {
        switch (fieldNum) {
            case 1: {
                base = (MoziBaseModel) value;
                break;
            }
            case 2: {
                channelId = (String) value;
                break;
            }
            case 3: {
                participantId = (String) value;
                break;
            }
            case 4: {
                status = (Integer) value;
                break;
            }
            case 5: {
                joinTime = (Long) value;
                break;
            }
            case 6: {
                leaveTime = (Long) value;
                break;
            }
            case 7: {
                user = (MoziUserModel) value;
                break;
            }
            case 8: {
                userAgent = (MoziUserAgentModel) value;
                break;
            }
            // This is the last case, so control leaves the switch after the assignment, with or
            // without a break.
            case 9: {
                attributes = (Map<String, String>) value;
            }
        }
    }
}
