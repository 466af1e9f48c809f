/*
 * Holds one from/to pair decoded from indices 1 and 2; each value must be a Long, so an Integer
 * fails the cast with ClassCastException, and other indices are ignored.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesSpeakerDurationModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long from;
    @FieldIndex(2)
    public Long to;

    public MinutesSpeakerDurationModel() {
    }



    @Override
    public void decode(int i, Object o) {
        switch (i){
            case 1:
                this.from = (Long) o;
                break;
            case 2:
                this.to = (Long) o;
                break;

        }
    }
}
