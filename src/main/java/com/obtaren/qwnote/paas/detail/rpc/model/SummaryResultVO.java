/*
 * Holds one summary entry: a value, begin and end times, a topic and a list of content lines, set
 * by decode from ids 1 to 5.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SummaryResultVO implements IntPayloadDecoder {
    @FieldIndex(1)
    public String  value;
    @FieldIndex(2)
    public  Integer beginTime;
    @FieldIndex(3)
    public Integer endTime;
    @FieldIndex(4)
    public   String topic;
    @FieldIndex(5)
    public List<String> content;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                value = (String)o;
                break;
            case 2:
                // The times are Integer here, unlike the Long times in SpeakerAudioPreviewModel,
                // so a Long value throws ClassCastException.
                beginTime = (Integer)o;
                break;
            case 3:
                endTime = (Integer)o;
                break;
            case 4:
                topic = (String)o;
                break;
            case 5:
                content = (List<String>) o;
                break;



            // This branch has no statements, so unmatched ids leave every field unchanged.
            default:
        }
    }
}
