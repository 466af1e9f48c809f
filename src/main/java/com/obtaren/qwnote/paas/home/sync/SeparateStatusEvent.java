/*
 * Holds one status push as decoded from a payload. A name space and an event name classify it,
 * alongside the task id, creator, uuid, video url, business type and a string map of extra data.
 * decode assigns each value by its field index. MinutesPushEvent reads nameSpace, eventName and
 * uuid, and containsMinutesListRefresh reads nameSpace.
 */
package com.obtaren.qwnote.paas.home.sync;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class SeparateStatusEvent implements IntPayloadDecoder {

    @FieldIndex(1)
    public String nameSpace; // e.g. MinutesResultStatusChange, RefreshMinutesList

    @FieldIndex(2)
    public String eventName; // e.g. transcribe_completed, minutes_cover_generated

    @FieldIndex(3)
    public Long taskId;

    @FieldIndex(4)
    public Long creator;

    @FieldIndex(5)
    public String uuid;

    @FieldIndex(6)
    public String videoUrl;

    @FieldIndex(7)
    public Integer bizType;

    @FieldIndex(8)
    public Map<String, String> extend;

    @Override
    public void decode(int i, Object inst) {
        // Indexes outside 1–8 are ignored. A value whose type does not match its field throws
        // ClassCastException; for example, an Integer at index 3 fails the cast to Long.
        switch (i) {
            case 1:
                this.nameSpace = (String) inst;
                break;
            case 2:
                this.eventName = (String) inst;
                break;
            case 3:
                this.taskId = (Long) inst;
                break;
            case 4:
                this.creator = (Long) inst;
                break;
            case 5:
                this.uuid = (String) inst;
                break;
            case 6:
                this.videoUrl = (String) inst;
                break;
            case 7:
                this.bizType = (Integer) inst;
                break;
            case 8:
                // The cast is unchecked, so neither keys nor values are verified as strings here.
                this.extend = (Map<String, String>) inst;
                break;
        }
    }
}
