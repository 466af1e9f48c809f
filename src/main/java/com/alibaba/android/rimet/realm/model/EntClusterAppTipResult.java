/*
 * Holds a decoded result made of a network status flag and two string-to-string message maps, one
 * for mobile and one for PC, each set by decode from its index.
 */
package com.alibaba.android.rimet.realm.model;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class EntClusterAppTipResult implements IntPayloadDecoder {
    @FieldIndex(1)
    public Boolean networkStatus;

    @FieldIndex(2)
    public Map<String, String> mobileMsgMap;

    @FieldIndex(3)
    public Map<String, String> pcMsgMap;

    @Override
    public void decode(int fieldIndex, Object value) {
        // With no default branch, an unknown index matches no case and changes nothing. The map
        // casts are unchecked, so only the Map type is verified and wrong entry types surface
        // later on read.
        switch (fieldIndex) {
            case 1:
                networkStatus = (Boolean) value;
                break;
            case 2:
                mobileMsgMap = (Map<String, String>) value;
                break;
            case 3:
                pcMsgMap = (Map<String, String>) value;
                break;
        }
    }
}
