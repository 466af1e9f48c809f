/*
 * Holds one subscriber: user and device ids, a list of event type codes, a subscription length in
 * seconds, an expire time and a scene code. decode sets each field from its number and leaves
 * unsent fields null.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUserSubscriberDTO implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public String userId;
    @FieldIndex(value = 2)
    public String deviceId;
    @FieldIndex(value = 3)
    public List<Integer> eventTypes;
    /**
     * The duration is an Integer while expireTime is a Long, so values for numbers 4 and 5 need
     * different boxed types.
     */
    @FieldIndex(value = 4)
    public Integer subscribeDurationSeconds;
    @FieldIndex(value = 5)
    public Long expireTime;
    @FieldIndex(value = 6)
    public Integer subscribeScene;

    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                userId = (String) o;
                break;
            }
            case 2: {
                deviceId = (String) o;
                break;
            }
            case 3: {
                // The cast is unchecked. The event codes are checked as Integer only when read.
                eventTypes = (List<Integer>) o;
                break;
            }
            case 4: {
                subscribeDurationSeconds = (Integer) o;
                break;
            }
            case 5: {
                expireTime = (Long) o;
                break;
            }
            case 6: {
                subscribeScene = (Integer) o;
                break;
            }
        }
    }
}
