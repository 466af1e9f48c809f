/*
 * Describes a realm management entrance through a link, a disable flag, a buy status and a
 * freeSkinDisable flag, each set by decode from its index.
 */
package com.alibaba.android.rimet.realm.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class EntRealmManageEntranceModel implements IntPayloadDecoder {

    public EntRealmManageEntranceModel() {
    }

    @FieldIndex(1)
    public String link;

    @FieldIndex(2)
    public Boolean disable;

    @FieldIndex(3)
    public Integer buyStatus;

    /**
     * Unlike the boxed fields, this is a primitive boolean and reads false when index 4 never
     * arrives.
     */
    @FieldIndex(4)
    public boolean freeSkinDisable;


    @Override
    public void decode(int s, Object value) {
        switch (s) {
            case 1:
                link = (String) value;
                break;
            case 2:
                disable = (Boolean) value;
                break;
            case 3:
                buyStatus = (Integer) value;
                break;
            case 4:
                // The Boolean cast is unboxed into the primitive field, so a null value at index 4
                // throws NullPointerException instead of storing null.
                freeSkinDisable = (Boolean) value;
                break;
        }
    }
}
