/*
 * Extension info sent down for a conference. decode writes index 1 into conferenceId and index 2
 * into extension, both as Strings, and ignores other indexes.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会议下发的扩展信息
 */
public final class MoziUpdateConfExtensionModel implements IntPayloadDecoder {

    /**
     * 会议id
     */
    @FieldIndex(1)
    public String conferenceId;

    /**
     * 扩展信息
     */
    @FieldIndex(2)
    public String extension;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1: 
                conferenceId = (String) payload;
                break;
            
            case 2: 
                // The extension text is stored as given, with no parsing.
                extension = (String) payload;
                break;
            
            default:
                break;
        }
    }
}
