/*
 * Holds a participant join reply: a base response, the participant and a message subscription
 * snapshot. decode fills each one under the field number in its FieldIndex annotation, and each is
 * also marked with JSONField for fastjson.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.participant;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import com.alibaba.android.mozisdk.mozi.idl.models.base.MoziBaseResponse;
import com.alibaba.android.mozisdk.mozi.idl.models.message.MoziMessageSubscriptionModel;
import com.alibaba.fastjson.annotation.JSONField;

public final class MoziParticipantJoinResponse implements IntPayloadDecoder {
    @JSONField
    @FieldIndex(1)
    public MoziBaseResponse response;
    @JSONField
    @FieldIndex(2)
    public MoziParticipantModel participant;
    @JSONField
    @FieldIndex(3)
    public MoziMessageSubscriptionModel subscriptionSnapshot;

    @Override
    public void decode(int fieldNum, Object value) {
        // Each value is cast to its field's type, so a value of another type throws
        // ClassCastException, while a null value simply clears the field. Numbers other than 1 to
        // 3 are skipped.
        switch (fieldNum) {
            case 1: {
                response = (MoziBaseResponse) value;
                break;
            }
            case 2: {
                participant = (MoziParticipantModel) value;
                break;
            }
            case 3: {
                subscriptionSnapshot = (MoziMessageSubscriptionModel) value;
                break;
            }
        }
    }
}
