/*
 * Parses one table header row from JSON. An optional bgColorToken under style becomes the
 * background color. Each object in the content array is parsed into a TableItem with the shared
 * render context. Entries for which getObjectOrDefault gives null are skipped, so the item list
 * can be shorter than the array.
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

public class TableHeader {

    /**
     *  背景色
     */
    public String bgColor;

    /**
     * 每个表格的具体内容
     */
    public List<TableItem> items;

    public String getBgColor() {
        return bgColor;
    }

    @NonNull
    public List<TableItem> getItems() {
        return items;
    }

    public void parse(@NonNull JSONObject headerJson, RichTextRenderContext parseState) {
        List<TableItem> headerItems = new ArrayList<>();
        JSONObject styleJson = FastJsonUtils.getObjectByKey(headerJson, "style", null);
        if (styleJson != null) {
            String bgColorToken = FastJsonUtils.getStringByKey(styleJson, "bgColorToken", null);
            // An empty or missing token leaves bgColor unchanged rather than overwriting it with
            // null.
            if (!TextUtils.isEmpty(bgColorToken)) {
                setBgColor(bgColorToken);
            }
        }

        JSONArray itemsJson = FastJsonUtils.getArrayByKey(headerJson, "content", null);
        if (itemsJson != null) {
            int itemCount = itemsJson.size();
            for (int colIndex = 0; colIndex < itemCount; colIndex++) {
                JSONObject tableItemJson = FastJsonUtils.getObjectOrDefault(itemsJson, colIndex, null);
                if (tableItemJson != null) {
                    TableItem tableItem = new TableItem();
                    tableItem.parse(tableItemJson, parseState);
                    headerItems.add(tableItem);
                }
            }
        }
        // The list is set even when content is missing, so after parse items is an empty list
        // rather than null.
        setItems(headerItems);
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setItems(@NonNull List<TableItem> items) {
        this.items = items;
    }
}
