package com.selrovel.protocol.file;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * The body of a /r/FileDown/get request: which file (uri, or only its name for lwp uris), for
 * which business, and the byte range wanted (0, 0 for the whole file). Field numbers: GUESS, in
 * FileItem's order.
 */
public class FileDownloadRequest implements IntPayloadDecoder {
    @FieldIndex(1) public String uri;
    @FieldIndex(2) public String bizType;
    @FieldIndex(3) public Long start;
    @FieldIndex(4) public Long end;
    @FieldIndex(5) public Map<String, String> authInfo;
    @FieldIndex(6) public Map<String, String> extParams;
    @FieldIndex(7) public Map<String, String> bizEntity;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                uri = (String) value;
                break;
            case 2:
                bizType = (String) value;
                break;
            case 3:
                start = (Long) value;
                break;
            case 4:
                end = (Long) value;
                break;
            case 5:
                authInfo = (Map<String, String>) value;
                break;
            case 6:
                extParams = (Map<String, String>) value;
                break;
            case 7:
                bizEntity = (Map<String, String>) value;
                break;
        }
    }
}
