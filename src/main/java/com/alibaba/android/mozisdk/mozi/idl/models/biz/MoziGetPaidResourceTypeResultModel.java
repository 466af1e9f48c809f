/*
 * Reply to the paid resource type request: status code and cause at indexes 1 and 2, and the
 * resource type as a string at index 3. Any other index is ignored, leaving fields null.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetPaidResourceTypeResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer code;
    @FieldIndex(2)
    public String cause;
    @FieldIndex(3)
    public String resourceType;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                code = (Integer) obj;
                break;
            }
            case 2: {
                cause = (String) obj;
                break;
            }
            case 3: {
                resourceType = (String) obj;
                break;
            }
        }
    }
}
