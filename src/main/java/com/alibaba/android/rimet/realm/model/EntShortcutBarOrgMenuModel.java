/*
 * Pairs an integer type with a url, both set by decode(): index 1 is the type and index 2 the url,
 * and other indexes are ignored.
 */
package com.alibaba.android.rimet.realm.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class EntShortcutBarOrgMenuModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer type;

    @FieldIndex(2)
    public String url;

    @Override
    public void decode(int index, Object value) {
        switch(index){
            case 1:
                type = (Integer) value;
                break;
            case 2:
                url = (String) value;
                break;
        }
    }

}
