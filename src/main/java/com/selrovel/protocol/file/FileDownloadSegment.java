package com.selrovel.protocol.file;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * The body of a /r/FileDown/get reply: a PARTIAL reply carries the bytes [start, end) of a file
 * of total bytes, the final OK reply the file's size alone. Field numbers: GUESS.
 */
public class FileDownloadSegment implements IntPayloadDecoder {
    @FieldIndex(1) public byte[] data;
    @FieldIndex(2) public Long start;
    @FieldIndex(3) public Long end;
    @FieldIndex(4) public Long total;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                data = (byte[]) value;
                break;
            case 2:
                start = (Long) value;
                break;
            case 3:
                end = (Long) value;
                break;
            case 4:
                total = (Long) value;
                break;
        }
    }
}
