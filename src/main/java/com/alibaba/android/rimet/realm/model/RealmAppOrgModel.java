/*
 * Holds an organisation's app settings and fills them one field at a time. A decoder calls decode
 * with a numeric field id and a value, and the switch stores the value in the field whose
 * FieldIndex has that number. Ids outside 1 to 7 are ignored.
 */
package com.alibaba.android.rimet.realm.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RealmAppOrgModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long orgId;
    @FieldIndex(2)
    public List<RealmAppModel> quickStartAppList;
    @FieldIndex(3)
    public List<RealmAppGroupModel> appGroupModelList;
    @FieldIndex(4)
    public String corpId;
    @FieldIndex(5)
    public List<EntShortcutBarOrgMenuModel> menus;
    @FieldIndex(6)
    public List<ShortcutBarAppExtModel> appExtList;
    @FieldIndex(7)
    public Boolean reset;


    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                orgId = (Long) value;
                break;
            case 2:
                quickStartAppList = (List<RealmAppModel>) value;
                break;
            case 3:
                appGroupModelList = (List<RealmAppGroupModel>) value;
                break;
            case 4:
                corpId = (String) value;
                break;
            case 5:
                menus = (List<EntShortcutBarOrgMenuModel>) value;
                break;
            case 6:
                appExtList = (List<ShortcutBarAppExtModel>) value;
                break;
            case 7:
                reset = (Boolean) value;
                break;
            default:
                return;
        }
    }
}
