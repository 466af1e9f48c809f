/*
 * Holds one subtitle text with its start and end values, set by decode from indices 1 to 3; other
 * indices are ignored, and startTime and endTime need Long values, so an Integer throws
 * ClassCastException.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesSubtitleModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String subtitle;
    @FieldIndex(2)
    public Long startTime;
    @FieldIndex(3)
    public Long endTime;

    public MinutesSubtitleModel() {
    }


    @Override
    public void decode(int i, Object o) {

        switch (i){
            case 1:
                this.subtitle = (String) o;
                break;
            case 2:
                this.startTime =  (Long) o;
                break;
            case 3:
                this.endTime =  (Long) o;
                break;
        }
    }
}
