/*
 * Installs the given recording delegate into AudioDeviceCtl's static slot and, in the same call,
 * blacklists the device for OpenSL ES use in WebRtcAudioManager, so both settings always change
 * together.
 */
package com.alibaba.android.mozisdk.bean;

import org.webrtc.mozi.voiceengine.WebRtcAudioManager;

import owt.base.AudioDeviceCtl;

import unnamed.AudioRecordDelegateSetter;

/**
 * AudioRecordDelegateSetter 的实现，设置音频录制代理
 */
public class AudioEffectImpl implements AudioRecordDelegateSetter {

    @Override
    public void setAudioRecordDelegate(AudioDeviceCtl.IAudioRecordDelegate audioRecordDelegate) {
        AudioDeviceCtl.setAudioRecordDelegate(audioRecordDelegate);
        // 将设备列入 OpenSL ES 黑名单，不使用 OpenSL ES 音频模块
        WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true);
    }
}
