/*
 * Holds a conference id, token, status sequence number, config string, protocol version and start
 * time, each set by decode from the matching field number and null until it arrives.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfCreateResultDTO implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conferenceId;
    @FieldIndex(2)
    public String token;
    @FieldIndex(3)
    public Long statusSeqNum;
    @FieldIndex(4)
    public String config;
    @FieldIndex(5)
    public Integer confProtocolVersion;
    @FieldIndex(6)
    public Long startTime;

    @Override
    public void decode(int fieldNumber, Object cargo) {
        // Fields 3 and 6 need Long cargo and field 5 needs Integer cargo; an Integer sent for
        // field 3 throws ClassCastException rather than widening.
        switch (fieldNumber) {
            case 1:
                conferenceId = (String) cargo;
                break;
            case 2:
                token = (String) cargo;
                break;
            case 3:
                statusSeqNum = (Long) cargo;
                break;
            case 4:
                config = (String) cargo;
                break;
            case 5:
                confProtocolVersion = (Integer) cargo;
                break;
            case 6:
                startTime = (Long) cargo;
                break;
            default:
                break;
        }
    }
}
