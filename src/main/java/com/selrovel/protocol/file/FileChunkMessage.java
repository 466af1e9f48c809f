/*
 * Holds one decoded file chunk. Each decode call casts the value for index 1 to 4 into the public
 * field whose @FieldIndex has that number.
 */
package com.selrovel.protocol.file;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FileChunkMessage implements IntPayloadDecoder {
    @FieldIndex(1)
    public String chunkName;
    @FieldIndex(2)
    public String chunkKey;
    @FieldIndex(3)
    public Integer chunkIndex;
    @FieldIndex(4)
    public byte[] chunkData;

    @Override
    public void decode(int _idx, Object _value) {
        // Any other index falls through and changes nothing. A value of the wrong type throws
        // ClassCastException, while null simply clears the field.
        switch (_idx) {
            case 1:
                this.chunkName = (String) _value;
                break;
            case 2:
                this.chunkKey = (String) _value;
                break;
            case 3:
                this.chunkIndex = (Integer) _value;
                break;
            case 4:
                this.chunkData = (byte[]) _value;
                break;
        }
    }
}
