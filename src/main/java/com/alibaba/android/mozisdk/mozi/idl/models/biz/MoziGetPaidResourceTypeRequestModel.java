/*
 * Request for a paid resource type, carrying a request id, scene and org id from indexes 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetPaidResourceTypeRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public String scene;
    @FieldIndex(3)
    public Long orgId;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                requestId = (String) obj;
                break;
            }
            case 2: {
                scene = (String) obj;
                break;
            }
            case 3: {
                // orgId must arrive as a Long; a String or Integer value throws
                // ClassCastException.
                orgId = (Long) obj;
                break;
            }
        }
    }
}
