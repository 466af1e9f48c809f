/*
 * Holds user id, participant id and protocol strings, each set by decode from field numbers 1, 2
 * and 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUserIdModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public String userId;
    @FieldIndex(value = 2)
    public String participantId;
    @FieldIndex(value = 3)
    public String protocol;

    /**
     * Values arriving with unknown numbers are dropped with no error, so a renumbered field would
     * leave its member null.
     */
    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                userId = (String) o;
                break;
            }
            case 2: {
                participantId = (String) o;
                break;
            }
            case 3: {
                protocol = (String) o;
                break;
            }
        }
    }
}
