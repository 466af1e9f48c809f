/*
 * Conference data returned when a conference is created: its id, a token, a status sequence
 * number, a config string and a protocol version. It reaches CreateFlashMinutesResultModel as
 * index 6 there, and decode fills it one indexed field at a time.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class MoziConfCreateResultModel implements IntPayloadDecoder {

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


    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1:
                conferenceId = (String) payload;
                break;
            case 2:
                token = (String) payload;
                break;
            case 3:
                statusSeqNum = (Long) payload;
                break;
            case 4:
                config = (String) payload;
                break;
            case 5:
                confProtocolVersion = (Integer) payload;
                break;
            default:
                break;
        }
    }
}
