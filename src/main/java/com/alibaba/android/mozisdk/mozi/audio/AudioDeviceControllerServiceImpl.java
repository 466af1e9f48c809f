/*
 * Audio device service that forwards each setting to a PstnBizController, which onCreate builds
 * from the conference session. Each setter returns quietly while no controller exists, so calls
 * made before onCreate are dropped, not queued.
 */
package com.alibaba.android.mozisdk.mozi.audio;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;

import java.util.List;

import unnamed.AudioDeviceService;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PstnBizController;

/**
 * 音频设备服务实现
 */
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public final class AudioDeviceControllerServiceImpl extends BaseService implements AudioDeviceService {


    /**
     * Created in onCreate and null until then, which is what every method below checks for.
     */
    @Nullable
    public PstnBizController controller;


    @Override
    public void setPstnAudioInput(boolean mute) {
        if (controller == null) {
            return;
        }

        controller.setSelfCallMe(mute);
    }


    @Override
    public void setAudioEnabled(boolean on) {
        if (controller == null) {
            return;
        }
        controller.audioEnabled=on;

    }



    @Override
    public boolean isMuteRequired() {
        // True only when a controller exists and either its disconnectAudio or selfCallMe flag is
        // set or its pstnState equals exactly 2. For example, pstnState 1 with both flags false
        // gives false.
        return controller != null && controller.disconnectAudio || controller != null && controller.selfCallMe ||  controller != null &&  controller.pstnState == 2;

    }

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        this.session = session;
        controller = new PstnBizController(session);
    }



    @Override
    public void setPendingResources(@Nullable  List<Integer> devices) {
        if(controller == null){
            return;
        }
         // The caller's list reference is stored directly, so later changes to that list are seen
         // by the controller; null is accepted.
         controller.statusList=devices;
    }

    @Override
    public void setPstnState(int audioMode) {
        if(controller == null){
            return;
        }
         controller.setPstnState(audioMode);

    }


    @Override
    public void setEchoCancel(boolean enable) {
        if(controller == null){
            return;
        }
      // Echo-cancel requests map onto the controller's disconnect-audio flag, which isMuteRequired
      // also reads.
      controller.setDisconnectAudio(enable);
    }

    @Override
    public void setAudioInterrupted(boolean enable) {
        if(controller == null){
            return;
        }
        controller.setAudioInterrupted(enable);
    }


}
