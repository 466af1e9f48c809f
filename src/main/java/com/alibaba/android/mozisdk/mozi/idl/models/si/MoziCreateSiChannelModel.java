/*
 * Holds the pair of languages for one Si channel to create, set either through the two-argument
 * constructor or field by field through decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.si;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCreateSiChannelModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String language1;
    @FieldIndex(2)
    public String language2;

    /**
     * The no-argument constructor leaves both languages null until decode sets them.
     */
    public MoziCreateSiChannelModel() {

    }

    public MoziCreateSiChannelModel(String language1, String language2) {
        this.language1 = language1;
        this.language2 = language2;
    }

    @Override
    public void decode(int fieldNum, Object value) {
        switch (fieldNum) {
            case 1: {
                language1 = (String) value;
                break;
            }
            case 2: {
                language2 = (String) value;
                break;
            }
        }
    }
}
