/*
 * Accepts an Integer at index 1 and ignores other indexes. No field is set, so the object carries
 * no data.
 */
package com.selrovel.protocol.file;

import unnamed.IntPayloadDecoder;

public final class FileStatusMessage implements IntPayloadDecoder {

    @Override
    public void decode(int _idx, Object _value) {
        switch (_idx) {
            case 1:
                Integer status = (Integer) _value;
                break;
        }
    }
}
