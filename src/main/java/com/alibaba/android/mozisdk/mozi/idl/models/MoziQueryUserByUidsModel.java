/*
 * Carries a user lookup for a conference. It holds conference, uid, device, participant and
 * protocol strings, a list of MoziUserIdModel entries and a request id, all filled through decode
 * by index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryUserByUidsModel implements IntPayloadDecoder {
    @FieldIndex(1) public String conferenceId;
    @FieldIndex(2) public String uid;
    @FieldIndex(3) public String deviceId;
    @FieldIndex(4) public String participantId;
    @FieldIndex(5) public String protocol;
    @FieldIndex(6) public List<MoziUserIdModel> userIdList;
    @FieldIndex(7) public String requestId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: conferenceId = (String)value; break;
            case 2: uid = (String)value; break;
            case 3: deviceId = (String)value; break;
            case 4: participantId = (String)value; break;
            case 5: protocol = (String)value; break;
            // The list reference is stored as given. This cast does not check the type of its
            // elements.
            case 6: userIdList = (List<MoziUserIdModel>)value; break;
            case 7: requestId = (String)value; break;
        }
    }
}
