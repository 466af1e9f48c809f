/*
 * Describes one sound entry with six String fields. decode receives one (index, payload) pair per
 * call and writes the payload into the field tagged with that index, so a full object needs one
 * call per field present.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziSoundModel implements IntPayloadDecoder {

    /**
     * 声音id
     */
    @FieldIndex(1)
    public String soundId;

    /**
     * 声音名称
     */
    @FieldIndex(2)
    public String soundName;

    /**
     * 声音媒体id
     */
    @FieldIndex(3)
    public String mediaId;

    /**
     * icon媒体id
     */
    @FieldIndex(4)
    public String iconMediaId;

    /**
     * label展示信息
     */
    @FieldIndex(5)
    public String labelInfo;

    /**
     * meta信息
     */
    @FieldIndex(6)
    public String metaInfo;

    @Override
    public void decode(int index, Object payload) {
        // Every case casts to String, so indexes 1 to 6 accept only a String or null. Any other
        // index, such as 7, reaches default and is ignored, so unknown fields do not fail
        // decoding.
        switch (index) {
            case 1: 
                soundId = (String) payload;
                break;
            
            case 2: 
                soundName = (String) payload;
                break;
            
            case 3: 
                mediaId = (String) payload;
                break;
            
            case 4: 
                iconMediaId = (String) payload;
                break;
            
            case 5: 
                labelInfo = (String) payload;
                break;
            
            case 6: 
                metaInfo = (String) payload;
                break;
            
            default:
                break;
        }
    }
}
