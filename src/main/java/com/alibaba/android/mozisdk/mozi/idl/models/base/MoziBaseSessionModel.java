/*
 * Identifies a participant's session: the user, as a nested MoziUserModel, plus meeting, session
 * and participant ids. decode takes index 1 as an already built MoziUserModel rather than raw
 * fields, and takes the strings from indexes 2 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.base;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziBaseSessionModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public MoziUserModel user;
    @FieldIndex(2)
    public String meetingId;
    @FieldIndex(3)
    public String sessionId;
    @FieldIndex(4)
    public String participantId;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                user = (MoziUserModel) obj;
                break;
            }
            case 2: {
                meetingId = (String) obj;
                break;
            }
            case 3: {
                sessionId = (String) obj;
                break;
            }
            case 4: {
                participantId = (String) obj;
                break;
            }
        }
    }
}
