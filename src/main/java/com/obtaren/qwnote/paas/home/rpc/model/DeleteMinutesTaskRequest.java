/*
 * Holds a request naming a minutes task by id and uuid, with two integer type codes. decode fills
 * one field per call, matching each field index to its annotated field.
 */
package com.obtaren.qwnote.paas.home.rpc.model;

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
    public void decode(int i, Object inst) {

        // Indexes outside 1–4 match no case and are ignored. A value of the wrong type for its
        // index throws ClassCastException.
        switch (i) {

            case 1:
                this.taskId = (Long) inst;
                break;

            case 2:
                this.uuid = (String) inst;
                break;

            case 3:
                this.frontMinutesType = (Integer) inst;
                break;

            case 4:
                this.bizType = (Integer) inst;
                break;
        }

    }
}
