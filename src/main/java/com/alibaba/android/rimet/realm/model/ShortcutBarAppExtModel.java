/*
 * Links a parent app id to its list of top tabs, set by decode: id 1 sets the parent id, id 2 sets
 * the tab list, and other ids return without change.
 */
package com.alibaba.android.rimet.realm.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ShortcutBarAppExtModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String parentAppInfoId;
    @FieldIndex(2)
    public List<ShortcutBarAppTopTabModel> topTabList;


    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                parentAppInfoId = (String) value;
                break;
            case 2:
                topTabList = (List<ShortcutBarAppTopTabModel>) value;
                break;
            default:
                return;
        }
    }

}
