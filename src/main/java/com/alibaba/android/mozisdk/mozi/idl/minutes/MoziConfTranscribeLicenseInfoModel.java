/*
 * Push payload for a change in a conference's transcription license. It records the timestamp, the
 * user and the resourceChangeScene, plus the new MoziTranscribeLicenseInfo;
 * ConfMinutesLicensePushHandler receives these and posts each one to the event bus.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class MoziConfTranscribeLicenseInfoModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String conferenceId;

    @FieldIndex(2)
    public String statusSeqNum;

    @FieldIndex(3)
    public Long timestamp;

    @FieldIndex(4)
    public Long userId;

    @FieldIndex(5)
    public String resourceChangeScene;

    @FieldIndex(6)
    public MoziTranscribeLicenseInfo licenseInfo;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1:
                conferenceId = (String) payload;
                break;
            case 2:
                // statusSeqNum is cast to String here, unlike the Long field of the same name in
                // MoziConfCreateResultModel.
                statusSeqNum = (String) payload;
                break;
            case 3:
                timestamp = (Long) payload;
                break;
            case 4:
                userId = (Long) payload;
                break;
            case 5:
                resourceChangeScene = (String) payload;
                break;
            case 6:
                licenseInfo = (MoziTranscribeLicenseInfo) payload;
                break;
            default:
                break;
        }
    }
}
