/*
 * Holds table layout settings, each with a built-in default: cell width bounds, cell margins, line
 * width and color token, and the table's outer margins. parse overrides a default only where the
 * style JSON supplies a value, so a partial style object keeps the defaults for every other field.
 * A null object changes nothing. The line color token is the exception, since each non-null parse
 * overwrites it.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.table;

import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.fastjson.JSONObject;

import unnamed.RichTextRenderContext;

public class TableStyle {

    /**
     * 单元格最小宽度
     */
    public float cellMinWidth = 44;

    /**
     * 单元格最大宽度
     */
    public float cellMaxWidth = 160;

    /**
     * 单元格左边距
     */
    public float cellLeftMargin = 12;

    /**
     * 单元格右边距
     */
    public float cellRightMargin = 12;

    /**
     * 单元格上边距
     */
    public float cellTopMargin = 6;

    /**
     * 单元格下边距
     */
    public float cellBottomMargin = 6;

    /**
     * 表格线颜色token
     */
    public String lineColorToken;

    /**
     * 表格线宽
     */
    public float lineWidth = 0.5f;

    /**
     * 表格本身左边距
     */
    public float leftMargin = 0;

    /**
     * 表格本身右边距
     */
    public float rightMargin = 0;

    /**
     * 表格本身上边距
     */
    public float topMargin = 12;

    /**
     * 表格本身下边距
     */
    public float bottomMargin = 12;

    public float getBottomMargin() {
        return bottomMargin;
    }

    public float getCellBottomMargin() {
        return cellBottomMargin;
    }

    public float getCellLeftMargin() {
        return cellLeftMargin;
    }

    public float getCellMaxWidth() {
        return cellMaxWidth;
    }

    public float getCellMinWidth() {
        return cellMinWidth;
    }

    public float getCellRightMargin() {
        return cellRightMargin;
    }

    public float getCellTopMargin() {
        return cellTopMargin;
    }

    public float getLeftMargin() {
        return leftMargin;
    }

    public String getLineColorToken() {
        return lineColorToken;
    }
    /**
     * lineWidth defaults to 0.5, and parse never reads a lineWidth key, so it keeps that value.
     */
    public float getLineWidth() {
        return lineWidth;
    }

    public float getRightMargin() {
        return rightMargin;
    }

    public float getTopMargin() {
        return topMargin;
    }

    /**
     * parse changes this instance in place. Values set by an earlier parse stay unless the new
     * object supplies that key.
     */
    public void parse(JSONObject styleJson, RichTextRenderContext parseState) {
        if (styleJson == null) {
            return;
        }
        // Each key is read as a nullable Float, so an absent key, given as null, is told apart
        // from an explicit 0. For example, cellMinWidth 0 sets 0, while an absent key keeps 44.
        Float cellMinWidth = FastJsonUtils.getFloatObjectByKey(styleJson, "cellMinWidth", null);
        if (cellMinWidth != null) {
            this.cellMinWidth = cellMinWidth;
        }
        Float cellMaxWidth = FastJsonUtils.getFloatObjectByKey(styleJson, "cellMaxWidth", null);
        if (cellMaxWidth != null) {
            this.cellMaxWidth = cellMaxWidth;
        }
        Float cellLeftMargin = FastJsonUtils.getFloatObjectByKey(styleJson, "cellLeftMargin", null);
        if (cellLeftMargin != null) {
            this.cellLeftMargin = cellLeftMargin;
        }
        Float cellRightMargin = FastJsonUtils.getFloatObjectByKey(styleJson, "cellRightMargin", null);
        if (cellRightMargin != null) {
            this.cellRightMargin = cellRightMargin;
        }
        Float cellTopMargin = FastJsonUtils.getFloatObjectByKey(styleJson, "cellTopMargin", null);
        if (cellTopMargin != null) {
            this.cellTopMargin = cellTopMargin;
        }
        Float cellBottomMargin = FastJsonUtils.getFloatObjectByKey(styleJson, "cellBottomMargin", null);
        if (cellBottomMargin != null) {
            this.cellBottomMargin = cellBottomMargin;
        }
        // The outer margins default to 0 on the left and right and 12 on the top and bottom. Each
        // is replaced the same way as the cell values.
        Float leftMargin = FastJsonUtils.getFloatObjectByKey(styleJson, "leftMargin", null);
        if (leftMargin != null) {
            this.leftMargin = leftMargin;
        }
        Float rightMargin = FastJsonUtils.getFloatObjectByKey(styleJson, "rightMargin", null);
        if (rightMargin != null) {
            this.rightMargin = rightMargin;
        }
        Float topMargin = FastJsonUtils.getFloatObjectByKey(styleJson, "topMargin", null);
        if (topMargin != null) {
            this.topMargin = topMargin;
        }
        Float bottomMargin = FastJsonUtils.getFloatObjectByKey(styleJson, "bottomMargin", null);
        if (bottomMargin != null) {
            this.bottomMargin = bottomMargin;
        }
        // Unlike the float fields, lineColorToken is assigned unconditionally, with null as the
        // default, so a style object without that key leaves it null.
        this.lineColorToken = FastJsonUtils.getStringByKey(styleJson, "lineColorToken", null);
    }
}
