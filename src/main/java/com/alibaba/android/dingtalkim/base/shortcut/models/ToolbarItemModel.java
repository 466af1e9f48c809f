/*
 * Full description of one toolbar item: icons, colors for light and dark themes, title, action and
 * extra URLs, red-dot and tip settings, a string extension map and an optional parent item. decode
 * fills each field from its FieldIndex number. The numbering has gaps at 14, 15 and 17, and the
 * switch has no case for them, so values sent under those ids are ignored.
 */
package com.alibaba.android.dingtalkim.base.shortcut.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ToolbarItemModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String iconMediaId;              //资源ID
    @FieldIndex(2)
    public String title;
    @FieldIndex(3)
    public String actionUrl;
    @FieldIndex(4)
    public java.lang.Long itemId;
    @FieldIndex(5)
    public String iconFont;
    @FieldIndex(6)
    public String iconColor;
    @FieldIndex(7)
    public String iconBgColor;
    @FieldIndex(8)
    public String context;
    @FieldIndex(9)
    public String redDotKey;
    @FieldIndex(10)
    public java.lang.Long pluginId;
    @FieldIndex(11)
    public String extUrl;
    @FieldIndex(12)
    public String tipsKey;
    @FieldIndex(13)
    public String tipsText;
    @FieldIndex(16)
    public String sortIconMediaId;
    @FieldIndex(18)
    public String iconClickBgColor;
    @FieldIndex(19)
    public Map<String, String> extension;
    @FieldIndex(20)
    public String iconBgColorDark;
    @FieldIndex(21)
    public String iconClickBgColorDark;
    @FieldIndex(22)
    public String tipsActionUrl;
    /**
     * The type refers to itself, so items can nest. When decoded, the value must already be a
     * ToolbarItemModel, or the cast throws.
     */
    @FieldIndex(23)
    public ToolbarItemModel parentItem;
    @FieldIndex(24)
    public String tipsMediaId;
    @FieldIndex(25)
    public String tipsArrowColor;
    /**
     * Banner size as boxed Integers, null when absent.
     */
    @FieldIndex(26)
    public Integer tipsBannerWidth;
    @FieldIndex(27)
    public Integer tipsBannerHeight;
    
    @Override
    public void decode(int fieldId, Object value) {
        // Each case number equals its field's FieldIndex. Adding a field needs both a new
        // annotation and a matching case here; otherwise decode drops the value.
        switch (fieldId) {
            case 1: this.iconMediaId = (java.lang.String)value;
                break;
            case 2: this.title = (java.lang.String)value;
                break;
            case 3: this.actionUrl = (java.lang.String)value;
                break;
            case 4: this.itemId = (java.lang.Long)value;
                break;
            case 5: this.iconFont = (java.lang.String)value;
                break;
            case 6: this.iconColor = (java.lang.String)value;
                break;

            case 7: this.iconBgColor = (java.lang.String)value;
                break;

            case 8: this.context = (java.lang.String)value;
                break;
            case 9: this.redDotKey = (java.lang.String)value;
                break;
            case 10: this.pluginId = (java.lang.Long)value;
                break;
            case 11: this.extUrl = (java.lang.String)value;
                break;
            case 12: this.tipsKey = (java.lang.String)value;
                break;
            case 13: this.tipsText = (java.lang.String)value;
                break;

            case 16: this.sortIconMediaId = (java.lang.String)value;
                break;

            case 18: this.iconClickBgColor = (java.lang.String)value;
                break;
            // Unchecked cast: only Map-ness is checked here, and the key and value types are
            // trusted.
            case 19: this.extension = (Map<String, String>)value;
                break;
            case 20: this.iconBgColorDark = (java.lang.String)value;
                break;
            case 21: this.iconClickBgColorDark = (java.lang.String)value;
                break;
            case 22: this.tipsActionUrl = (java.lang.String)value;
                break;
            // Stores the reference as given, without copying.
            case 23: this.parentItem = (ToolbarItemModel)value;
                break;
            case 24: this.tipsMediaId = (java.lang.String)value;
                break;
            case 25: this.tipsArrowColor = (java.lang.String)value;
                break;
            case 26: this.tipsBannerWidth = (Integer)value;
                break;
            case 27: this.tipsBannerHeight = (Integer)value;
                break;
        }
    }
}
