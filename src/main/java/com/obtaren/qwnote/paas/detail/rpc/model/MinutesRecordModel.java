/*
 * Holds a recording record with eighteen fields, filled through decode: each position 1 to 18 is
 * cast to the type of the field with that FieldIndex and stored, and other positions are ignored.
 * Values are cast, not converted, so each position must carry exactly the boxed type of its field.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesRecordModel implements IntPayloadDecoder {
    /**
     * taskId is a String here but a Long in MinutesParagraphModel and the request models, so ids
     * must be converted when passed between them.
     */
    @FieldIndex(1)
    public String taskId;

    @FieldIndex(2)
    public String cloudRecordId;

    @FieldIndex(3)
    public String owner;

    @FieldIndex(4)
    public Integer recType;

    /**
     * duration and size are Long; an Integer value at position 5 or 6 throws ClassCastException.
     */
    @FieldIndex(5)
    public Long duration;

    @FieldIndex(6)
    public Long size;

    @FieldIndex(7)
    public String fileUrl;

    @FieldIndex(8)
    public Long startTime;

    @FieldIndex(9)
    public Long endTime;

    @FieldIndex(10)
    public Long recordId;

    @FieldIndex(11)
    public String mp4FileUrl;

    @FieldIndex(12)
    public String videoId;

    /**
     * mediaStatus and videoFormat are boxed Integers and read null, not 0, until decoded.
     */
    @FieldIndex(13)
    public Integer mediaStatus;

    @FieldIndex(14)
    public Integer videoFormat;

    @FieldIndex(15)
    public String liveUuid;

    @FieldIndex(16)
    public Long liveCid;

    /**
     * width and height are Long, matching MinutesMediaInfo, so they can be copied across without
     * conversion.
     */
    @FieldIndex(17)
    public Long width;

    @FieldIndex(18)
    public Long height;

    @Override
    public void decode(int index, Object args) {
        switch (index) {
            case 1:
                this.taskId = (String) args;
                break;
            case 2:
                this.cloudRecordId = (String) args;
                break;
            case 3:
                this.owner = (String) args;
                break;
            case 4:
                this.recType = (Integer) args;
                break;
            case 5:
                this.duration = (Long) args;
                break;
            case 6:
                this.size = (Long) args;
                break;
            case 7:
                this.fileUrl = (String) args;
                break;
            case 8:
                this.startTime = (Long) args;
                break;
            case 9:
                this.endTime = (Long) args;
                break;
            case 10:
                this.recordId = (Long) args;
                break;
            case 11:
                this.mp4FileUrl = (String) args;
                break;
            case 12:
                this.videoId = (String) args;
                break;
            case 13:
                this.mediaStatus = (Integer) args;
                break;
            case 14:
                this.videoFormat = (Integer) args;
                break;
            case 15:
                this.liveUuid = (String) args;
                break;
            case 16:
                this.liveCid = (Long) args;
                break;
            case 17:
                this.width = (Long) args;
                break;
            case 18:
                this.height = (Long) args;
                break;
            default:
                break;
        }
    }
}
