/*
 * Holds a waiting room command: request id, room id, command type and sub-command code, each set
 * by decode from field numbers 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziWaitingRoomCommandModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public String requestId;
    @FieldIndex(value = 2)
    public String roomId;
    @FieldIndex(value = 3)
    public Integer commandType;
    @FieldIndex(value = 4)
    public Integer subCommandCode;

    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                requestId = (String) o;
                break;
            }
            case 2: {
                roomId = (String) o;
                break;
            }
            case 3: {
                // The command type and sub-command code are boxed Integers. Either one stays null
                // when absent, so compare them with equals or check for null before unboxing.
                commandType = (Integer) o;
                break;
            }
            case 4: {
                subCommandCode = (Integer) o;
                break;
            }
        }
    }
}
