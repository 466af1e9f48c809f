/*
 * Wraps the sound list returned for a query; decode stores index 1 as soundList.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziSoundResultModel implements IntPayloadDecoder {

    /**
     * 声音列表
     */
    @FieldIndex(1)
    public List<MoziSoundModel> soundList;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1: 
                // This raw List cast does not check the elements; they are checked only when read
                // as MoziSoundModel.
                soundList = (List) payload;
                break;
            
            default:
                break;
        }
    }
}
