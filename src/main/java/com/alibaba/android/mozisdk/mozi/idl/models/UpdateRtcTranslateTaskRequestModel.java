/*
 * Ten fields are set by decode from tags 1 to 10: account details, a request id, a device id,
 * source and target languages, a scene, a task id, nested RtcTranslateTtsDTO settings and a string
 * attribute map.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UpdateRtcTranslateTaskRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer accountType;
    @FieldIndex(2)
    public String accountId;
    @FieldIndex(3)
    public String requestId;
    /**
     * deviceId is a Long here, while UserDeviceDTO declares deviceId as a String, so values cannot
     * be passed between the two without converting them.
     */
    @FieldIndex(4)
    public Long deviceId;
    @FieldIndex(5)
    public String sourceLanguage;
    @FieldIndex(6)
    public List<String> targetLanguages;
    @FieldIndex(7)
    public String scene;
    @FieldIndex(8)
    public Long rtcTranslateTaskId;
    @FieldIndex(9)
    public RtcTranslateTtsDTO rtcTranslateTts;
    @FieldIndex(10)
    public Map<String, String> attributes;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                accountType = (Integer) value;
                break;

            case 2:
                accountId = (String) value;
                break;

            case 3:
                requestId = (String) value;
                break;

            case 4:
                deviceId = (Long) value;
                break;

            case 5:
                sourceLanguage = (String) value;
                break;

            // The unchecked cast tests only that value is a List; a non-String element fails
            // later, when it is read.
            case 6:
                targetLanguages = (List<String>) value;
                break;

            case 7:
                scene = (String) value;
                break;

            case 8:
                rtcTranslateTaskId = (Long) value;
                break;

            // The nested settings object is cast and stored by reference, so changes the caller
            // makes to it afterwards show through this field.
            case 9:
                rtcTranslateTts = (RtcTranslateTtsDTO) value;
                break;

            // The map cast is unchecked in the same way, so keys and values are first type-checked
            // when they are read as String.
            case 10:
                attributes = (Map<String, String>) value;
                break;

            default:
                break;
        }
    }
}
