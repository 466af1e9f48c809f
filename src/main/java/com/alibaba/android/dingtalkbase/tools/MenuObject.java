/*
 * Carries the data for one menu entry: id, title, badge, count, icon, tag, extras and flags. Its
 * overloaded constructors all end in the eight-argument one, and its identity rests on menuId
 * alone.
 */
package com.alibaba.android.dingtalkbase.tools;

import java.util.Map;

public class MenuObject {
    public int badgeNumber;
    public final int count;
    public Map<String, String> extras;
    public GUIDE_TYPE guideType;
    public final int iconRes;
    public final int menuId;
    public final String title;
    public final Object tag;

    /**
     * Here the third int is count and iconRes is 0, while the three-int constructor below treats
     * its third int as iconRes. For example, new MenuObject(5, 2, 3, false) gives count 3, but new
     * MenuObject(5, 2, 3) gives iconRes 3 and count 0.
     */
    public MenuObject(int menuId, int badgeNumber, int count, boolean selected) {
        this(menuId, badgeNumber, null, null, selected, 0, count, null);
    }

    public MenuObject(int menuId, int badgeNumber, int count, boolean selected, int iconRes) {
        this(menuId, badgeNumber, null, null, selected, iconRes, count, null);
    }

    public MenuObject(int menuId, int badgeNumber, String label, Object tag, boolean selected, int iconRes) {
        this(menuId, badgeNumber, label, tag, selected, iconRes, 0, null);
    }

    public MenuObject(int menuId, int badgeNumber, String label, Object tag, boolean selected, int iconRes, int count) {
        this(menuId, badgeNumber, label, tag, selected, iconRes, count, null);
    }

    /**
     * No constructor sets subtitle or guideType, so both stay null, and enabled starts true.
     * title, tag and extras may be null.
     */
    public MenuObject(int menuId, int badgeNumber, String label, Object tag, boolean selected, int iconRes, int count, Map<String, String> extras) {
        this.menuId = menuId;
        this.badgeNumber = badgeNumber;
        this.title = label;
        this.tag = tag;
        this.selected = selected;
        this.iconRes = iconRes;
        this.count = count;
        this.extras = extras;
    }

    public MenuObject(int menuId, int badgeNumber, boolean selected) {
        this(menuId, badgeNumber, null, null, selected, 0);
    }

    public MenuObject(int menuId, int badgeNumber) {
        this(menuId, badgeNumber, null, null);
    }

    public MenuObject(int menuId, int badgeNumber, String label) {
        this(menuId, badgeNumber, label, null);
    }

    public MenuObject(int menuId, String title) {
        this(menuId, 0, title, null);
    }

    public MenuObject(int menuId, int badgeNumber, String title, Object tag) {
        this(menuId, badgeNumber, title, tag, false, 0);
    }

    public MenuObject(int menuId, int badgeNumber, int iconRes) {
        this(menuId, badgeNumber, null, null, false, iconRes);
    }

    public String subtitle;
    public boolean enabled = true;
    public enum GUIDE_TYPE {
        NEW_FUNCTION,
        FUNCTION_UPGRADE;

        private GUIDE_TYPE() {
        }
    }

    /**
     * A count or badge of zero or below is treated as absent.
     */
    public boolean hasCount() {
        return this.count > 0;
    }

    public boolean hasBadgeNumber() {
        return this.badgeNumber > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Equality depends only on menuId: another MenuObject with the same id is equal whatever
        // its title or badge, and any other type is unequal. hashCode returns menuId to agree with
        // this.
        if (!(o instanceof MenuObject) || ((MenuObject) o).menuId != this.menuId) {
            return o == this;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.menuId;
    }

    public boolean selected;
}
