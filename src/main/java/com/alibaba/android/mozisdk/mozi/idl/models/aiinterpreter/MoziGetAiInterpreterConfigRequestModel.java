/*
 * Request for the interpreter configuration of a conference, keyed by request id, conference id
 * and scene. decode fills the three string fields from indexes 1 to 3, and toString renders all
 * three on one line.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.aiinterpreter;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetAiInterpreterConfigRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public String conferenceId;
    @FieldIndex(3)
    public String scene;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                requestId = (String) obj;
                break;
            }
            case 2: {
                conferenceId = (String) obj;
                break;
            }
            case 3: {
                scene = (String) obj;
                break;
            }
        }
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside quotes; for example, requestId r1 with the
        // others null gives MoziGetAiInterpreterConfigRequestModel{requestId='r1',
        // conferenceId='null', scene='null'}.
        return "MoziGetAiInterpreterConfigRequestModel{" +
                "requestId='" + requestId + '\'' +
                ", conferenceId='" + conferenceId + '\'' +
                ", scene='" + scene + '\'' +
                '}';
    }
}
