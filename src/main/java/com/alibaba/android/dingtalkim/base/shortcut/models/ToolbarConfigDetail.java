/*
 * Display settings for one toolbar item: id, icon font, icon and background colors, title, sync
 * version, status and tooltip. decode fills them from field ids 1 to 8.
 */
package com.alibaba.android.dingtalkim.base.shortcut.models;

public final class ToolbarConfigDetail implements unnamed.IntPayloadDecoder {
    @unnamed.FieldIndex(1)
    public Long itemId;
    @unnamed.FieldIndex(2)
    public String iconFont;
    @unnamed.FieldIndex(3)
    public String iconColor;
    @unnamed.FieldIndex(4)
    public String iconBgColor;
    @unnamed.FieldIndex(5)
    public String title;
    @unnamed.FieldIndex(6)
    public Integer syncVersion;
    @unnamed.FieldIndex(7)
    public Integer status;
    @unnamed.FieldIndex(8)
    public String tooltip;

    @Override
    public void decode(int fieldId, Object value) {
        // Ids outside 1 to 8 are skipped. A mismatched type throws ClassCastException; for
        // example, a Long passed for field 6 fails the Integer cast.
        switch (fieldId) {
            case 1:
                this.itemId = (Long) value;
                break;
            case 2:
                this.iconFont = (String) value;
                break;
            case 3:
                this.iconColor = (String) value;
                break;
            case 4:
                this.iconBgColor = (String) value;
                break;
            case 5:
                this.title = (String) value;
                break;
            case 6:
                this.syncVersion = (Integer) value;
                break;
            // Status is a boxed Integer, so it can be null when field 7 is never decoded.
            case 7:
                this.status = (Integer) value;
                break;
            case 8:
                this.tooltip = (String) value;
                break;
        }
    }
}
