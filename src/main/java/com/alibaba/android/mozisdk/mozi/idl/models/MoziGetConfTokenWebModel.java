/*
 * Keys the token fields by room code instead of conference id, and also carries a token, a uid and
 * a device id. decode sets each String field for indexes 1 to 4 and ignores the rest.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetConfTokenWebModel implements IntPayloadDecoder {

    /**
     * 会议Id，直播码
     */
    @FieldIndex(value=1)
    public String roomCode;

    @FieldIndex(value=2)
    public String token;

    @FieldIndex(value=3)
    public String uid;

    @FieldIndex(value=4)
    public String deviceId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                this.roomCode = (String)value;
                break;
            }
            case 2: {
                this.token = (String)value;
                break;
            }
            case 3: {
                this.uid = (String)value;
                break;
            }
            case 4: {
                this.deviceId = (String)value;
                break;
            }
            // Unknown indexes leave all four fields as they were.
            default: {
                break;
            }
        }
    }
}
