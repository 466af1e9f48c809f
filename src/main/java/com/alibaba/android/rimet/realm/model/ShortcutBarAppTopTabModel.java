/*
 * Describes one top tab with a title map, a URL, an app id and an app type, each set by decode
 * from its FieldIndex number.
 */
package com.alibaba.android.rimet.realm.model;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ShortcutBarAppTopTabModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Map<String, String> title;
    @FieldIndex(2)
    public String url;
    @FieldIndex(3)
    public String appInfoId;
    @FieldIndex(4)
    public Integer appType;


    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                // The map cast is unchecked, so keys and values are not checked as strings until
                // they are read.
                title = (Map<String, String>) value;
                break;
            case 2:
                url = (String) value;
                break;
            case 3:
                appInfoId = (String) value;
                break;
            case 4:
                // appType is a boxed Integer, so unlike a primitive int field it can hold null.
                appType = (Integer) value;
                break;
            default:
                return;
        }
    }

}
