/*
 * Holds a key and its text, set through decode: position 1 fills key and 2 fills tagText, other
 * positions are ignored, and a value of another type throws ClassCastException.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesFeedbackTagModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String key;

    @FieldIndex(2)
    public String tagText;


    @Override
    public void decode(int index, Object args) {
        switch (index) {
            case 1:
                this.key = (String) args;
                break;
            case 2:
                this.tagText = (String) args;
                break;
            default:
                break;
        }
    }
}
