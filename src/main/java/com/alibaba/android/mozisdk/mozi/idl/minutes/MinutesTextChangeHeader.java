/*
 * Header of a minutes text-change message, holding a name, a message id and a sequence number that
 * decode fills from indices 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

final public class MinutesTextChangeHeader implements IntPayloadDecoder {

    @FieldIndex(1)
    public String name;

    @FieldIndex(2)
    public String messageId;

    @FieldIndex(3)
    public Long messageNo;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1:
                name = (String) payload;
                break;
            case 2:
                messageId = (String) payload;
                break;
            case 3:
                messageNo = (Long) payload;
                break;
            default:
                break;
        }
    }

    /**
     * Leaves out messageId and the class name, which gives a short form such as {name='x',
     * messageNo=3}.
     */
    @Override
    public String toString() {
        return "{" +
                "name='" + name + '\'' +
                ", messageNo=" + messageNo +
                '}';
    }
}
