/*
 * Push carrying a conference id and one nested MoziTextToImageTaskInfoModel; decode assigns
 * indexes 1 and 2 to them.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziTextToImagePushModel implements IntPayloadDecoder {

    /**
     * 会议id
     */
    @FieldIndex(1)
    public String conferenceId;

    /**
     * Image信息
     */
    @FieldIndex(2)
    public MoziTextToImageTaskInfoModel model;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1: 
                conferenceId = (String) payload;
                break;
            
            case 2: 
                // The task model must arrive already built; this case only casts and stores the
                // reference.
                model = (MoziTextToImageTaskInfoModel) payload;
                break;
            
            default:
                break;
        }
    }
}
