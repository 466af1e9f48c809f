/*
 * Holds a translate task's protocol task id and audio stream URL; the field indices start at 2, so
 * decode ignores id 1 along with every id other than 2 and 3.
 */
package com.obtaren.qwnote.dinger.audiomemo.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class TranslateTaskDTO implements IntPayloadDecoder {
    @FieldIndex(2)
    public String protocolTaskId;
    @FieldIndex(3)
    public String audioStreamWssUrl;

    @Override
    public void decode(int fieldId, Object fieldValue) {
        if (fieldId != 2) {
            if (fieldId != 3) {
                return;
            }
            this.audioStreamWssUrl = (String) fieldValue;
            return;
        }
        this.protocolTaskId = (String) fieldValue;
    }

}
