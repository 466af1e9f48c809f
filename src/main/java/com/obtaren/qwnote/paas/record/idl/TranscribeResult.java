/*
 * Payload object filled field by field through decode, which casts each numbered value into the
 * public field with the same FieldIndex.
 */
package com.obtaren.qwnote.paas.record.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 语音转写结果
 */
public class TranscribeResult implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long sequence;
    /**
     * 记录 id
     */
    @FieldIndex(2)
    public Long recordId;
    @FieldIndex(3)
    public String textType;
    @FieldIndex(4)
    public String content;

    @FieldIndex(5)
    public Integer eventEnum;

    @FieldIndex(6)
    public Long taskId;


    @Override
    public void decode(int fieldNo, Object fieldValue) {
        // Numbers outside 1 to 6 are ignored. Fields 1, 2 and 6 require Long and field 5 requires
        // Integer, so any other boxed type for those numbers throws ClassCastException. Unlike the
        // idl models above, this class is not final, so it can be subclassed.
        switch (fieldNo) {
            case 1: {
                sequence = (Long) fieldValue;
                break;
            }
            case 2: {
                recordId = (Long) fieldValue;
                break;
            }
            case 3: {
                textType = (String) fieldValue;
                break;
            }
            case 4: {
                content = (String) fieldValue;
                break;
            }
            case 5: {
                eventEnum = (Integer) fieldValue;
                break;
            }
            case 6: {
                taskId = (Long) fieldValue;
                break;
            }

        }
    }

}
