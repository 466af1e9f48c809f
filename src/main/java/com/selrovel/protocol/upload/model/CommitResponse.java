/*
 * Reply model for the commit step; UploadTools.fromCommitResponse reads mediaId, authMediaId and
 * dlpStatus from it but not checkSum.
 */
package com.selrovel.protocol.upload.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CommitResponse implements IntPayloadDecoder {
    @FieldIndex(1)
    public String checkSum;
    @FieldIndex(2)
    public String mediaId;
    @FieldIndex(3)
    public String authMediaId;
    @FieldIndex(4)
    public Integer dlpStatus;

    @Override
    public void decode(int intCode, Object model) {
        switch (intCode) {
            case 3 :
                authMediaId = (String) model;
                break;
            case 2 :
                mediaId = (String) model;
                break;
            case 1 :
                checkSum = (String) model;
                break;
            // Case 4 has no break and falls into default, which only breaks, so the outcome is the
            // same; dlpStatus stays null if code 4 never arrives.
            case 4:
                dlpStatus = (Integer) model;
            default:
                break;
        }
    }
}
