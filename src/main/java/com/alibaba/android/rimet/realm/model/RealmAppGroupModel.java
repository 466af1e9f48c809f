/*
 * Groups RealmAppModel entries under a name that can be localized, with decode() filling the four
 * fields by @FieldIndex number.
 */
package com.alibaba.android.rimet.realm.model;

import android.text.TextUtils;

import com.alibaba.android.rimet.realm.RealmInterfaceUtil;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RealmAppGroupModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String groupName;

    @FieldIndex(2)
    public List<RealmAppModel> appModels;

    @FieldIndex(3)
    public Integer type;

    @FieldIndex(4)
    public Map<String, String> i18nName;

    /**
     * Returns the i18nName entry for the current locale, and falls back to groupName when the
     * locale is empty, the map is null, or the entry is missing or empty. For example, if the
     * locale is "en" and i18nName maps "en" to "", groupName is returned.
     */
    public String getGroupName() {
        final String currentLocale = RealmInterfaceUtil.getCurrentLocale();
        if (!TextUtils.isEmpty(currentLocale) && i18nName != null && !TextUtils.isEmpty(i18nName.get(currentLocale))) {
            return i18nName.get(currentLocale);
        }
        return groupName;
    }

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                groupName = (String) value;
                break;
            case 2:
                appModels = (List<RealmAppModel>) value;
                break;
            case 3:
                type = (Integer) value;
                break;
            case 4:
                i18nName = (Map<String, String>) value;
                break;
        }
    }
}
