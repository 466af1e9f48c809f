/*
 * Request body with a task uuid and an integer type, both set through decode by field index.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class CollectMinutesReqModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String taskUuid;

    @FieldIndex(2)
    public Integer type;

    @Override
    public void decode(int index, Object value) {
        // Index 1 must carry a String and index 2 an Integer, or the cast throws.
        switch (index) {
            case 1:
                this.taskUuid = (String) value;
                break;
            case 2:
                this.type = (Integer) value;
                break;
        }
    }
}
