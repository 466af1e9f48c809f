/*
 * Describes one app entry: names, icon media ids and fonts, action urls and style values, filled
 * by decode() by @FieldIndex number. The getters choose between the localized and plain name and
 * between the selected and unselected icon, and turn the nullable stick-on-tab flag into a
 * primitive.
 */
package com.alibaba.android.rimet.realm.model;

import android.text.TextUtils;

import com.alibaba.android.rimet.realm.RealmInterfaceUtil;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RealmAppModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String name;

    @FieldIndex(2)
    public String iconMediaId;

    @FieldIndex(3)
    public String iconUrl;

    @FieldIndex(4)
    public String actionUri;

    @FieldIndex(5)
    public Boolean defaultSelected;

    @FieldIndex(6)
    public String appId;

    @FieldIndex(15)
    public Boolean isStickOnTab;

    @FieldIndex(16)
    public String iconSelectedMediaId;

    @FieldIndex(17)
    public String openType;

    @FieldIndex(18)
    public String iconfont;

    @FieldIndex(19)
    public String selectedIconfont;

    /**
     * unselectedStyle and selectedStyle are primitives, so decode() unboxes the Integer it
     * receives. A null value there throws NullPointerException, while a value that never arrives
     * leaves the field at 0.
     */
    @FieldIndex(20)
    public int unselectedStyle;

    @FieldIndex(21)
    public int selectedStyle;

    @FieldIndex(22)
    public Map<String, String> i18nName;

    @FieldIndex(23)
    public String darkIconMediaId;

    @FieldIndex(24)
    public String longPressActionUrl;

    @FieldIndex(25)
    public String beginnerGuideMediaId;

    @FieldIndex(30)
    public String selectedDarkIconMediaId;
    @FieldIndex(31)
    public String doubleClickActionUrl;

    /**
     * Returns the i18nName entry for the current locale when the locale is non-empty, the map
     * exists and the entry is non-empty; otherwise it returns name. An empty localized string
     * counts as missing.
     */
    public String getName() {
        final String currentLocale = RealmInterfaceUtil.getCurrentLocale();
        if (!TextUtils.isEmpty(currentLocale) && i18nName != null && !TextUtils.isEmpty(i18nName.get(currentLocale))) {
            return i18nName.get(currentLocale);
        }
        return name;
    }

    /**
     * When not selected, returns iconMediaId as is. When selected, uses iconSelectedMediaId unless
     * it is null or empty; for example, selected with iconSelectedMediaId "" returns iconMediaId.
     */
    public String getIconMediaId(boolean isSelected) {
        if (!isSelected) {
            return iconMediaId;
        } else {
            return TextUtils.isEmpty(iconSelectedMediaId) ? iconMediaId : iconSelectedMediaId;
        }
    }

    /**
     * Unlike getIconMediaId, there is no fallback here: a selected entry without selectedIconfont
     * returns null even when iconfont is set.
     */
    public String getIconFontName(boolean isSelected) {
        return isSelected ? selectedIconfont : iconfont;
    }

    /**
     * A missing flag counts as false, so only an explicit true makes the entry stick on the tab.
     */
    public boolean isStickOnTab() {
        if (isStickOnTab == null) {
            return false;
        } else {
            return isStickOnTab.booleanValue();
        }
    }

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                name = (String) value;
                break;
            case 2:
                iconMediaId = (String) value;
                break;
            case 3:
                iconUrl = (String) value;
                break;
            case 4:
                actionUri = (String) value;
                break;
            case 5:
                defaultSelected = (Boolean) value;
                break;
            case 6:
                appId = (String) value;
                break;
            case 15:
                isStickOnTab = (Boolean) value;
                break;
            case 16:
                iconSelectedMediaId = (String) value;
                break;
            case 17:
                openType = (String) value;
                break;
            case 18:
                iconfont = (String) value;
                break;
            case 19:
                selectedIconfont = (String) value;
                break;
            case 20:
                unselectedStyle = (Integer) value;
                break;
            case 21:
                selectedStyle = (Integer) value;
                break;
            case 22:
                i18nName = (Map<String, String>) value;
                break;
            case 23:
                darkIconMediaId = (String) value;
                break;
            case 24:
                longPressActionUrl = (String) value;
                break;
            case 25:
                beginnerGuideMediaId = (String) value;
                break;
            case 30:
                selectedDarkIconMediaId = (String) value;
                break;
            case 31:
                doubleClickActionUrl = (String) value;
                break;
        }
    }
}
