/*
 * Decodes an operation's name, target and code. decode casts the value for index 1, 2 or 3 into
 * the matching @FieldIndex field and ignores other indexes.
 */
package com.selrovel.protocol.file;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FileOperationMessage implements IntPayloadDecoder {
    @FieldIndex(1)
    public String operationName;
    @FieldIndex(2)
    public String operationTarget;
    @FieldIndex(3)
    public Integer operationCode;

    @Override
    public void decode(int _idx, Object _value) {
        switch (_idx) {
            case 1:
                operationName = (String) _value;
                break;
            case 2:
                operationTarget = (String) _value;
                break;
            case 3:
                // A value that is not an Integer throws ClassCastException, while null leaves
                // operationCode null.
                operationCode = (Integer) _value;
                break;
        }
    }
}
