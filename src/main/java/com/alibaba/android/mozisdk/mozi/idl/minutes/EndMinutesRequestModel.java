/*
 * Request to end a minutes task, naming the task, how it ended and whether to record the
 * transcription.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class EndMinutesRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public Long taskId;
    @FieldIndex(3)
    public String endType;
    @FieldIndex(4)
    public Boolean recordTranscribe;

    @Override
    public void decode(int index, Object payload) {
        // There is no default branch, so an index outside 1 to 4 matches no case and every field
        // stays unchanged.
        switch (index){
            case 1:
                requestId = (String) payload;
                break;
            case 2:
                taskId = (Long) payload;
                break;
            case 3:
                endType = (String) payload;
                break;
            case 4:
                recordTranscribe = (Boolean) payload;
                break;
        }

    }
}
