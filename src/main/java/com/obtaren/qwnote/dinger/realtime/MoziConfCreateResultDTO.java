/*
 * Result of creating a conference: nullable conference id, token, status sequence number, config
 * string, protocol version, start time and RTC access info, at field indexes 1 to 7. The last
 * field nests OneRtcAccessInfoDTO, which uses the same IntPayloadDecoder form.
 */
package com.obtaren.qwnote.dinger.realtime;

import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class MoziConfCreateResultDTO implements IntPayloadDecoder {

    @FieldIndex(1)
    @FieldTarget
    @Nullable
    public String conferenceId;
    
    @FieldIndex(2)
    @FieldTarget
    @Nullable
    public String token;
    
    @FieldIndex(3)
    @FieldTarget
    @Nullable
    public Long statusSeqNum;
    
    @FieldIndex(4)
    @FieldTarget
    @Nullable
    public String config;
    
    @FieldIndex(5)
    @FieldTarget
    @Nullable
    public Integer confProtocolVersion;
    
    @FieldIndex(6)
    @FieldTarget
    @Nullable
    public Long startTime;
    
    @FieldIndex(7)
    @FieldTarget
    @Nullable
    public OneRtcAccessInfoDTO oneRTCAccessInfo;


    @Override
    public void decode(int i, @Nullable Object fieldValue) {

    }
}
