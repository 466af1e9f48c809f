/*
 * Request for in-meeting SI subtitles, naming the conference, the target language and whether to
 * show both texts. decode sets these from indexes 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会中同传字幕请求
 */
public final class MoziSubtitleReqModel implements IntPayloadDecoder {

    /**
     * 会议id
     */
    @FieldIndex(1)
    public String conferenceId;

    /**
     * 目标语种
     */
    @FieldIndex(2)
    public String targetLang;

    /**
     * 是否原文和译文双语显示
     */
    @FieldIndex(3)
    public Boolean enableBilingual;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1: 
                conferenceId = (String) payload;
                break;
            
            case 2: 
                targetLang = (String) payload;
                break;
            
            case 3: 
                // This is a boxed Boolean, so null means index 3 was never decoded, which is not
                // the same as false.
                enableBilingual = (Boolean) payload;
                break;
            
            default:
                break;
        }
    }
}
