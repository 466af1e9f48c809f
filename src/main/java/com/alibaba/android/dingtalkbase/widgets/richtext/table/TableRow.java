/*
 * Parses one table body row from JSON the same way a header is parsed. It reads an optional
 * background color token and turns each content object into a TableItem, but keeps at most
 * rowCount cells. getCellCount reports how many cells were kept, and returns 0 before parse sets
 * the list.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.table;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import android.annotation.NonNull;
import unnamed.RichTextRenderContext;

public class TableRow {
    /**
     *  背景色
     */
    public String bgColor;

    /**
     * 每个表格具体内容
     */
    public List<TableItem> items;

    public String getBgColor() {
        return bgColor;
    }

    public int getCellCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    public List<TableItem> getItems() {
        return items;
    }

    public void parse(@NonNull JSONObject rowJson, int rowCount, RichTextRenderContext parseState) {
        List<TableItem> rowItems = new ArrayList<>();
        JSONObject styleJson = FastJsonUtils.getObjectByKey(rowJson, "style", null);
        if (styleJson != null) {
            String bgColorToken = FastJsonUtils.getStringByKey(styleJson, "bgColorToken", null);
            if (!TextUtils.isEmpty(bgColorToken)) {
                setBgColor(bgColorToken);
            }
        }

        JSONArray itemsJson = FastJsonUtils.getArrayByKey(rowJson, "content", null);
        if (itemsJson != null) {
            // The cap trims extra cells: a content array of 5 with rowCount 3 keeps the first
            // three. A shorter array is not padded.
            int itemCount = Math.min(itemsJson.size(), rowCount);
            for (int colIndex = 0; colIndex < itemCount; colIndex++) {
                JSONObject tableItemJson = FastJsonUtils.getObjectOrDefault(itemsJson, colIndex, null);
                // Skipped entries shift later cells left, so a cell's list index may differ from
                // its column index in the JSON.
                if (tableItemJson != null) {
                    TableItem tableItem = new TableItem();
                    tableItem.parse(tableItemJson, parseState);
                    rowItems.add(tableItem);
                }
            }
        }
        setItems(rowItems);
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setItems(@NonNull List<TableItem> items) {
        this.items = items;
    }
}
