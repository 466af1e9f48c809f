/*
 * Forwards screen orientation changes to the fragment. The recorder model gets each reading as the
 * requested rotation and, when it reports a change, the viewfinder is laid out again. The device
 * rotation controller also gets every reading.
 */
package com.taobao.taopai.business.record.fragment;

import com.taobao.taopai.business.util.TPScreenOrientationListenerImpl;

import unnamed.DeviceRotationController;
import unnamed.RecorderModel;

public class OrientationCallback implements TPScreenOrientationListenerImpl.OrientationCallback {

    public OrientationCallback(SocialRecordVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        RecorderModel modelController = this.fragment.recordController;
        // Nothing happens until initFragmentContext has injected the fragment's record controller.
        if(modelController !=null){
            if(modelController.setRequestedRotation(orientation)){
                this.fragment.updateViewfinder();
            }
            DeviceRotationController orientationHandler = this.fragment.orientationHandler;
            if(orientationHandler != null){
                orientationHandler.setDeviceRotation(orientation);
            }
        }
    }
    public final SocialRecordVideoFragment fragment;
}
