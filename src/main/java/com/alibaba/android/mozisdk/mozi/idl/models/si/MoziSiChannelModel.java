/*
 * One Si channel entry: a translator room code, two languages and a source value, set by decode
 * under field numbers 1 to 4 as declared by FieldIndex.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.si;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziSiChannelModel implements IntPayloadDecoder {
    /**
     * These are plain int constants, not decoded fields. source is a boxed Integer that stays null
     * until decoded, so comparing it to them with == unboxes it and throws NullPointerException
     * when it is null.
     */
    public static final int SOURCE_PRE_CONF = 0;
    public static final int SOURCE_IN_CONF = 1;
    @FieldIndex(1)
    public String translatorRoomCode;
    @FieldIndex(2)
    public String language1;
    @FieldIndex(3)
    public String language2;
    @FieldIndex(4)
    public Integer source;

    @Override
    public void decode(int fieldNum, Object value) {
        switch (fieldNum) {
            case 1: {
                translatorRoomCode = (String) value;
                break;
            }
            case 2: {
                language1 = (String) value;
                break;
            }
            case 3: {
                language2 = (String) value;
                break;
            }
            case 4: {
                source = (Integer) value;
                break;
            }
        }
    }
}
