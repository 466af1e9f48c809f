/*
 * Parses one table cell. Its style object supplies the horizontal alignment, and
 * RichTextUtils.parseLineInfos turns its content array into rich-text elements; both are stored on
 * the cell.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.table;

import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextElement;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import android.annotation.NonNull;
import unnamed.RichTextRenderContext;

public class TableItem {

    /**
     * 单元格具体内容data
     */
    public TableItemData data;

    /**
     * 表格样式
     */
    public TableItemStyle style;

    @NonNull
    public TableItemData getData() {
        return data;
    }

    public void setData(@NonNull TableItemData data) {
        this.data = data;
    }

    @NonNull
    public TableItemStyle getStyle() {
        return style;
    }

    public void setStyle(@NonNull TableItemStyle style) {
        this.style = style;
    }

    public void parse(JSONObject itemJson, RichTextRenderContext parseState) {
        JSONObject styleJson = FastJsonUtils.getObjectByKey(itemJson, "style", null);
        TableItemStyle style = new TableItemStyle();
        // ALIGN_LEFT is passed as the default for an absent align value.
        String align = FastJsonUtils.getStringByKey(styleJson, "align", TableItemStyle.ALIGN_LEFT);
        style.setAlign(align);
        setStyle(style);

        JSONArray contentJson = FastJsonUtils.getArrayByKey(itemJson, "content", null);
        TableItemData data = new TableItemData();
        // The render context handed down from the header or row parser goes on to parseLineInfos,
        // so every cell in a table shares it.
        List<RichTextElement> elements = RichTextUtils.parseLineInfos(contentJson, parseState);
        data.setItems(elements);
        setData(data);
    }
}
