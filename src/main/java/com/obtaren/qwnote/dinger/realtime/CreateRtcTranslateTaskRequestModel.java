/*
 * Holds the six nullable request fields that DingerRealtimeTaskGateway.createTask takes: account
 * type and id, request id, device id, and two string-to-string attribute maps. Each field carries
 * a FieldIndex from 1 to 6, and the class implements IntPayloadDecoder.
 */
package com.obtaren.qwnote.dinger.realtime;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class CreateRtcTranslateTaskRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    @FieldTarget
    @Nullable
    public Integer accountType;
    
    @FieldIndex(2)
    @FieldTarget
    @Nullable
    public String accountId;
    
    @FieldIndex(3)
    @FieldTarget
    @Nullable
    public String requestId;
    
    @FieldIndex(4)
    @FieldTarget
    @Nullable
    public Long deviceId;
    
    @FieldIndex(5)
    @FieldTarget
    @Nullable
    public Map<String, String> attributes;
    
    @FieldIndex(6)
    @FieldTarget
    @Nullable
    public Map<String, String> deviceSpecAttributes;


    @Override
    public void decode(int i, @Nullable Object fieldValue) {

    }
}
