/*
 * Request that identifies a minutes task by a numeric taskId and a uuid and adds the
 * frontMinutesType and bizType codes. decode sets each of these by its field index.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class DeleteMinutesTaskRequest implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long taskId;

    @FieldIndex(2)
    public String uuid;

    @FieldIndex(3)
    public Integer frontMinutesType;

    @FieldIndex(4)
    public Integer bizType;

    @Override
    public void decode(int index, Object value) {
        // taskId needs a Long, not an Integer, or the cast throws. An unknown index is ignored.
        switch (index) {
            case 1:
                this.taskId = (Long) value;
                break;
            case 2:
                this.uuid = (String) value;
                break;
            case 3:
                this.frontMinutesType = (Integer) value;
                break;
            case 4:
                this.bizType = (Integer) value;
                break;
        }
    }

}
