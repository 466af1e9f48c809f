/*
 * Holds a paged paragraph request with source and target languages, filled through decode by
 * positions 1 to 9, and gives a string form for it. Positions 1 to 6 match those of
 * MinutesParagraphRequestModel, but taskUuid sits at 9 here instead of 7, after the two language
 * fields.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.KeyBuilder;

public final class MinutesParagraphTranslateRequestModel implements IntPayloadDecoder {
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
    public String sourceLang;

    @FieldIndex(8)
    public String targetLang;

    @FieldIndex(9)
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
                this.sourceLang = (String) args;
                break;
            case 8:
                this.targetLang = (String) args;
                break;
            case 9:
                this.taskUuid = (String) args;
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        // The string leaves out taskId, pageSize and creator. For sourceLang en and targetLang fr,
        // the builder ends with sourceLang='en', targetLang='fr', taskUuid=' and then taskUuid and
        // the closing quote and brace go to KeyBuilder.appendAndBuild, whose result is returned.
        return KeyBuilder.appendAndBuild(new StringBuilder("MinutesParagraphTranslateRequestModel{startTime=").append(startTime)
                .append(", uuid=").append(uuid)
                .append(", direction=").append(direction)
                .append(", sourceLang='").append(sourceLang)
                .append("', targetLang='").append(targetLang)
                .append("', taskUuid='"), taskUuid, "'}");
    }
}
