/*
 * Wraps the translate task returned by a create call; decode stores field 1 as a TranslateTaskDTO
 * and ignores any other id.
 */
package com.obtaren.qwnote.dinger.audiomemo.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CreateTranslateTaskResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public TranslateTaskDTO translateTask;

    @Override
    public void decode(int fieldId, Object fieldValue) {
        if (fieldId != 1) {
            return;
        }
        this.translateTask = (TranslateTaskDTO) fieldValue;
    }

}
