/*
 * Holds playback information for a record: duration, audio processing status, PC and mobile audio
 * and video URLs, size, a status code with message, audio segments and video format. decode sets
 * each field from its id, using ids 1 to 12 in the same order as the @FieldIndex values.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class QueryPlayInfo implements IntPayloadDecoder {

    @FieldIndex(1)
    public Long duration;
    @FieldIndex(2)
    public Integer audioProcessStatus;
    @FieldIndex(3)
    public String pcAudioUrl;
    @FieldIndex(4)
    public String mobileAudioUrl;
    @FieldIndex(5)
    public Long size;
    @FieldIndex(6)
    public Integer statusCode;
    @FieldIndex(7)
    public String message;
    /**
     * A nested list of Long values. Neither the inner lists nor their elements are checked when
     * decode assigns it.
     */
    @FieldIndex(8)
    public List<List<Long>> audioSegments;
    @FieldIndex(9)
    public String pcVideoUrl;
    @FieldIndex(10)
    public Integer videoFormat;
    /**
     * This is kept separate from duration at id 1. decode fills each only from its own id, so one
     * is never derived from the other.
     */
    @FieldIndex(11)
    public Long durationMicros;
    @FieldIndex(12)
    public String mobileVideoUrl;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                // The value is cast to Long, so an Integer value for this id throws
                // ClassCastException rather than widening.
                duration = (Long) o;
                break;
            case 2:
                audioProcessStatus = (Integer) o;
                break;
            case 3:
                pcAudioUrl = (String) o;
                break;
            case 4:
                mobileAudioUrl = (String) o;
                break;
            case 5:
                size = (Long) o;
                break;
            case 6:
                statusCode = (Integer) o;
                break;
            case 7:
                message = (String) o;
                break;
            case 8:
                audioSegments = (List<List<Long>>) o;
                break;
            case 9:
                pcVideoUrl = (String) o;
                break;
            case 10:
                videoFormat = (Integer) o;
                break;
            case 11:
                durationMicros = (Long) o;
                break;
            case 12:
                mobileVideoUrl = (String) o;
                break;
            // Ids below 1 or above 12 fall through to here and are dropped.
            default:
                break;
        }
    }
}
