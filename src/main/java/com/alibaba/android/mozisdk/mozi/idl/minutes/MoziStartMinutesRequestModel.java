/*
 * Carries the parameters for starting minutes: identifiers, the calling scene, controller device
 * info, an owner, a minutes type and an audio recording flag. decode assigns the value for each
 * index 1 to 7 to the field with the matching FieldIndex and returns right away.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import com.alibaba.android.mozisdk.mozi.idl.models.biz.DeviceControllerInfoModel;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziStartMinutesRequestModel implements IntPayloadDecoder {

    /**
     * 请求ID
     */
    @FieldIndex(1)
    public String requestId;

    /**
     * 会议ID
     */
    @FieldIndex(2)
    public String conferenceId;

    /**
     * 调用云纪要开启的场景
     */
    @FieldIndex(3)
    public String source;

    /**
     * 控制端设备信息
     */
    @FieldIndex(4)
    public DeviceControllerInfoModel deviceControllerInfo;

    /**
     * 会议纪要拥有者ID
     */
    @FieldIndex(5)
    public String ownerId;

    /**
     * 会议纪要类型
     */
    @FieldIndex(6)
    public Integer minutesType;

    /**
     * 是否录制音频
     */
    @FieldIndex(7)
    public Boolean recordAudio;

    @Override
    public void decode(int i, Object obj) {
        // deviceControllerInfo arrives as an already built DeviceControllerInfoModel and is only
        // cast; a null obj in any case leaves that field null, and indices past 7 change nothing.
        switch (i) {
            case 1:
                this.requestId = (String) obj;
                return;
            case 2:
                this.conferenceId = (String) obj;
                return;
            case 3:
                this.source = (String) obj;
                return;
            case 4:
                this.deviceControllerInfo = (DeviceControllerInfoModel) obj;
                return;
            case 5:
                this.ownerId = (String) obj;
                return;
            case 6:
                this.minutesType = (Integer) obj;
                return;
            case 7:
                this.recordAudio = (Boolean) obj;
                return;
            default:
        }
    }
}
