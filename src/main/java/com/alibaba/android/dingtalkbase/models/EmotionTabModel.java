/*
 * A mutable tab description whose public fields callers fill in directly. Only the two factories
 * set anything, a type and an icon text resource, and they leave every other field at its Java
 * default. Identity in hash-based collections rests on equals and hashCode, which ignore every
 * field but two, so tabs differing only in icons, pages or emotions collide.
 */
package com.alibaba.android.dingtalkbase.models;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.ClosableSession;

/**
 * One tab of the emotion panel: its type, icon and the emotions it pages through. Type 4 is the
 * search tab, 5 the store tab and 8 a divider; two tabs are equal when type and id match.
 */
public class EmotionTabModel {

    public static final int TYPE_SEARCH = 4;
    public static final int TYPE_STORE = 5;

    public int type;
    public String id;
    public String key;
    public String name;
    public String contentDescription;

    public int iconResId;
    public int iconTextResId;
    public int imageResId;
    public String iconUrl;
    public String imageUrl;
    public String animationPath;

    public int layoutType;
    public int columnCount;
    public int rowCount;
    public int gridColumns;
    public int gridRows;
    public int pageCount;
    public int startPage;

    public boolean dynamicEnabled;
    public List<EmotionGridView.EmotionGridItemModel> emotions;
    public List<EmotionGridView.EmotionGridItemModel> items;

    public Object extra;
    public Map<String, String> extraData;
    public ClosableSession session;

    /**
     * The id stays null here, so every tab this factory builds equals every other one, because
     * Objects.equals(null, null) is true.
     */
    public static EmotionTabModel createSearchTab() {
        EmotionTabModel tab = new EmotionTabModel();
        tab.type = TYPE_SEARCH;
        tab.iconTextResId = R.string.ding_icons_Search_L_outlined;
        return tab;
    }

    /**
     * Built the same way as the search tab, with type 5 and a different icon text resource, so all
     * store tabs are equal to one another too.
     */
    public static EmotionTabModel createStoreTab() {
        EmotionTabModel tab = new EmotionTabModel();
        tab.type = TYPE_STORE;
        tab.iconTextResId = R.string.ding_icons_AddWithcircle_L_outlined;
        return tab;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EmotionTabModel)) {
            return false;
        }
        EmotionTabModel other = (EmotionTabModel) o;
        // Objects.equals is used so a null id on either side compares without throwing, and two
        // null ids match.
        return type == other.type && Objects.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, which the hashCode contract needs; changing
        // one method without the other would break HashMap and HashSet lookups. For example, both
        // factory search tabs hash as Objects.hash(4, null).
        return Objects.hash(type, id);
    }
}
