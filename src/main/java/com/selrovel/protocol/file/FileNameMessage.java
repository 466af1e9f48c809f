/*
 * Decodes a single alias string: decode stores the value for index 1 in fileAlias and ignores
 * every other index.
 */
package com.selrovel.protocol.file;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class FileNameMessage implements IntPayloadDecoder {
    @FieldIndex(1)
    public String fileAlias;

    @Override
    public void decode(int idx, Object value) {
        switch (idx) {
            case 1:
                this.fileAlias = (String) value;
                break;
        }
    }
}
