/*
 * Holds a device id, ua and platform strings, each stored by decode from field numbers 1, 2 and 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUserAgentModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public String deviceId;
    @FieldIndex(value = 2)
    public String ua;
    @FieldIndex(value = 3)
    public String platform;

    /**
     * A number outside 1 to 3 matches no case and leaves every field unchanged. A repeated number
     * overwrites the earlier value.
     */
    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                deviceId = (String) o;
                break;
            }
            case 2: {
                ua = (String) o;
                break;
            }
            case 3: {
                platform = (String) o;
                break;
            }
        }
    }
}
