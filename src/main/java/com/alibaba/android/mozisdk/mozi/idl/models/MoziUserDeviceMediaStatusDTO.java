/*
 * Holds two nested MoziMediaStatusDTO values, for microphone and camera, each stored by decode
 * under field 1 or 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * Unlike the other models here, this class is not final, so a subclass can override decode and
 * change how values are routed.
 */
public class MoziUserDeviceMediaStatusDTO implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public MoziMediaStatusDTO micStatus;
    @FieldIndex(value = 2)
    public MoziMediaStatusDTO cameraStatus;

    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                micStatus = (MoziMediaStatusDTO) o;
                break;
            }
            case 2: {
                cameraStatus = (MoziMediaStatusDTO) o;
                break;
            }
        }
    }
}
