/*
 * RTC access details nested in MoziConfCreateResultDTO: a nullable app id, a user id and a list of
 * GSLB server strings, at field indexes 1 to 3.
 */
package com.obtaren.qwnote.dinger.realtime;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class OneRtcAccessInfoDTO implements IntPayloadDecoder {

    @FieldIndex(1)
    @FieldTarget
    @Nullable
    public String appId;
    
    @FieldIndex(2)
    @FieldTarget
    @Nullable
    public String userId;
    
    @FieldIndex(3)
    @FieldTarget
    @Nullable
    public List<String> gslbServers;


    @Override
    public void decode(int i, @Nullable Object fieldValue) {

    }
}
