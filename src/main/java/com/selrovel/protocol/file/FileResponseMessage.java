/*
 * Decodes a response's request id, error message and result code from indexes 2 to 4. Index 1 is
 * cast to String without being kept, and other indexes are ignored.
 */
package com.selrovel.protocol.file;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FileResponseMessage implements IntPayloadDecoder {
    @FieldIndex(2)
    public String requestId;
    @FieldIndex(3)
    public String errorMessage;
    @FieldIndex(4)
    public Integer resultCode;

    @Override
    public void decode(int _idx, Object _value) {
        switch (_idx) {
            case 1:
                String msg = (String) _value;
                break;
            case 2:
                requestId = (String) _value;
                break;
            case 3:
                errorMessage = (String) _value;
                break;
            case 4:
                // resultCode stays null until index 4 arrives, so unboxing it before then throws
                // NullPointerException.
                resultCode = (Integer) _value;
                break;
        }
    }
}
