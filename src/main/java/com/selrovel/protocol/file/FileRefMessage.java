/*
 * Accepts indexes 1 and 2 and casts their values to String and FileStatusMessage. It declares no
 * fields, so a decoded instance holds nothing afterwards.
 */
package com.selrovel.protocol.file;

import unnamed.IntPayloadDecoder;

public final class FileRefMessage implements IntPayloadDecoder {

    @Override
    public void decode(int _idx, Object _value) {
        switch (_idx) {
            case 1:
                String refChain = (String) _value;
                break;
            case 2:
                FileStatusMessage refFileStatusMessage = (FileStatusMessage) _value;
                break;
        }
    }
}
