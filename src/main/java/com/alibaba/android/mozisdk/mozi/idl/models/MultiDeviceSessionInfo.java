/*
 * Holds a Boolean multi-device-join flag and four participant id strings for mic, camera,
 * screencast and video stream publishing. decode routes each incoming value to one field by index
 * 1 to 5. Fields it does not touch stay null.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MultiDeviceSessionInfo implements IntPayloadDecoder {
    // boolean  MultiDeviceJoin
    @FieldIndex(1)
    public Boolean multiDeviceJoin;

    // String  MicOpenParticipantId
    @FieldIndex(2)
    public String micOpenParticipantId;

    // String  CameraOpenParticipantId
    @FieldIndex(3)
    public String cameraOpenParticipantId;

    // String  ScreencastParticipantId
    @FieldIndex(4)
    public String screencastParticipantId;

    // String  VideoStreamPubParticipantId
    @FieldIndex(5)
    public String videoStreamPubParticipantId;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                // The boxed Boolean has three states: true, false, or null when index 1 was never
                // decoded. Unboxing the null state throws NullPointerException.
                multiDeviceJoin = (Boolean) payload;
                return;
            case 2:
                micOpenParticipantId = (String) payload;
                return;
            case 3:
                cameraOpenParticipantId = (String) payload;
                return;
            case 4:
                screencastParticipantId = (String) payload;
                return;
            case 5:
                videoStreamPubParticipantId = (String) payload;
                return;
            default:
                // Indexes past 5 are ignored.
                return;
        }
    }
}
