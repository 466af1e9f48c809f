/*
 * Holds a paged paragraph request, filled through decode by positions 1 to 7, and gives a readable
 * string form for it.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.KeyBuilder;

public final class MinutesParagraphRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long taskId;

    @FieldIndex(2)
    public Long startTime;

    @FieldIndex(3)
    public Long uuid;

    @FieldIndex(4)
    public Integer direction;

    @FieldIndex(5)
    public Integer pageSize;

    @FieldIndex(6)
    public String creator;

    @FieldIndex(7)
    public String taskUuid;

    @Override
    public void decode(int index, Object args) {
        switch (index) {
            case 1:
                this.taskId = (Long) args;
                break;
            case 2:
                this.startTime = (Long) args;
                break;
            case 3:
                this.uuid = (Long) args;
                break;
            case 4:
                this.direction = (Integer) args;
                break;
            case 5:
                this.pageSize = (Integer) args;
                break;
            case 6:
                this.creator = (String) args;
                break;
            case 7:
                this.taskUuid = (String) args;
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        // The string omits taskId and creator and wraps taskUuid in quotes. For startTime 1000,
        // uuid 5, direction 1 and pageSize 20, the builder holds
        // MinutesParagraphRequestModel{startTime=1000, uuid=5, direction=1, pageSize=20,
        // taskUuid=' and then it, taskUuid and the closing quote and brace go to
        // KeyBuilder.appendAndBuild, whose result is returned. A null field appends as the text
        // null.
        return KeyBuilder.appendAndBuild(new StringBuilder("MinutesParagraphRequestModel{startTime=").append(startTime)
                .append(", uuid=").append(uuid)
                .append(", direction=").append(direction)
                .append(", pageSize=").append(pageSize)
                .append(", taskUuid='"), taskUuid, "'}");
    }
}
