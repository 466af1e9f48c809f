/*
 * Decodes a file request's name, path, hash, size, MIME type and business type, one index per
 * decode call, into the public fields tagged with the same @FieldIndex. The indexes are sparse, so
 * each case must stay in step with its annotation.
 */
package com.selrovel.protocol.file;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FileRequestMessage implements IntPayloadDecoder {
    @FieldIndex(1)
    public String fileName;
    @FieldIndex(2)
    public String filePath;
    @FieldIndex(3)
    public String fileHash;
    @FieldIndex(7)
    public Integer fileSize;
    @FieldIndex(9)
    public String mimeType;
    @FieldIndex(11)
    public String bizType;

    @Override
    public void decode(int idx, Object value) {
        // Indexes 5, 6 and 10 are cast but stored nowhere, so only their type is checked. Any
        // index without a case, such as 4 or 8, is ignored.
        switch (idx) {
            case 1:
                fileName = (String) value;
                break;
            case 2:
                filePath = (String) value;
                break;
            case 3:
                fileHash = (String) value;
                break;
            case 5:
                Integer code = (Integer) value;
                break;
            case 6:
                byte[] bytes = (byte[]) value;
                break;
            case 7:
                fileSize = (Integer) value;
                break;
            case 9:
                mimeType = (String) value;
                break;
            case 10:
                Map<String, String> rpcExtraInfo = (Map<String, String>) value;
                break;
            case 11:
                bizType = (String) value;
                break;
        }
    }
}
