/*
 * Tip data carried by OrgContactModelList.searchTipsModel: text, jump url, type, id, light and
 * dark icons and a second text, all Strings. decode assigns indices 1 to 7.
 */
package com.alibaba.android.dingtalk.search.base.idl.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class SearchTipsModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String tipsText;

    @FieldIndex(2)
    public String jumpUrl;

    @FieldIndex(3)
    public String type;

    @FieldIndex(4)
    public String id;

    @FieldIndex(5)
    public String icon;

    /**
     * icon and darkIcon are separate fields at indices 5 and 6; decode never fills one from the
     * other.
     */
    @FieldIndex(6)
    public String darkIcon;

    @FieldIndex(7)
    public String tipsText2;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                tipsText = (String) o;
                break;
            case 2:
                jumpUrl = (String) o;
                break;
            case 3:
                type = (String) o;
                break;
            case 4:
                id = (String) o;
                break;
            case 5:
                icon = (String) o;
                break;
            case 6:
                darkIcon = (String) o;
                break;
            case 7:
                tipsText2 = (String) o;
                break;
        }
    }
}
