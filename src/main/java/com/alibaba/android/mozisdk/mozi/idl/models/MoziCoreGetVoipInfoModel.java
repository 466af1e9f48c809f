/*
 * Carries a request id and a room id as indexed fields. decode sets requestId for index 1 and
 * roomId for index 2, casting each value to String and ignoring any other index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCoreGetVoipInfoModel implements IntPayloadDecoder {

    /**
     * 调用接口的唯一 ID
     */
    @FieldIndex(value=1)
    public String requestId;

    /**
     * 房间ID
     */
    @FieldIndex(value=2)
    public String roomId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                this.requestId = (String)value;
                break;
            }
            case 2: {
                this.roomId = (String)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
