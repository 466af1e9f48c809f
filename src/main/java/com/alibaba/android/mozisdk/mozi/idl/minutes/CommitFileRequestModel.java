/*
 * Describes a file to commit against a task, with its size, its duration and the ids that locate
 * it; decode writes one field per call, choosing it by the @FieldIndex number passed as index.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

final public class CommitFileRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;

    @FieldIndex(2)
    public Long taskId;

    @FieldIndex(3)
    public String dentryId;

    @FieldIndex(4)
    public Long duration;

    @FieldIndex(5)
    public Long fileSize;

    @FieldIndex(6)
    public String spaceId;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1:
                requestId = (String) payload;
                break;
            case 2:
                // Indices 2, 4 and 5 must carry a Long rather than an Integer, or the cast throws;
                // a boxed int payload of 7 fails here even though the value fits.
                taskId = (Long) payload;
                break;
            case 3:
                dentryId = (String) payload;
                break;
            case 4:
                duration = (Long) payload;
                break;
            case 5:
                fileSize = (Long) payload;
                break;
            case 6:
                spaceId = (String) payload;
                break;
            default:
                break;
        }
    }
}
