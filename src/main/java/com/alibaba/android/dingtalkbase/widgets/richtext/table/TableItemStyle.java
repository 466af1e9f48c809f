/*
 * Holds a cell's horizontal alignment as one of three string constants. TableItem.parse uses
 * ALIGN_LEFT when no align is given.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.table;

public class TableItemStyle {
    public static final String ALIGN_LEFT ="left";
    public static final String ALIGN_CENTER ="center";
    public static final String ALIGN_RIGHT ="right";

    /**
     * 横向对齐方式，有语意常量
     */
    public String align;

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }
}
