/*
 * Holds six string fields about one member's nickname change, filled through decode by field
 * number. Here requestId is number 6 rather than 1, so numbering is set per class and not shared
 * across models.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUpdateMemberNickModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public String conferenceId;
    @FieldIndex(value = 2)
    public String uid;
    @FieldIndex(value = 3)
    public String deviceId;
    @FieldIndex(value = 4)
    public String participantId;
    @FieldIndex(value = 5)
    public String nick;
    @FieldIndex(value = 6)
    public String requestId;

    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                conferenceId = (String) o;
                break;
            }
            case 2: {
                uid = (String) o;
                break;
            }
            case 3: {
                deviceId = (String) o;
                break;
            }
            case 4: {
                participantId = (String) o;
                break;
            }
            case 5: {
                nick = (String) o;
                break;
            }
            case 6: {
                requestId = (String) o;
                break;
            }
        }
    }
}
