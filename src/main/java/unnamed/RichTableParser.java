/*
 * Builds a TableData and a TableStyle for a rich-text table from JSON. Header entries become
 * TableHeader objects, body entries become TableRow objects, and the style object is parsed last.
 * The number of body rows is capped by a configured limit that is read once and cached statically.
 * When rows are cut, a final row of "..." cells is appended and styled like the first row. The
 * column count comes from the widest header or, with the to-do-list gray switch on, from the
 * widest of headers and rows.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextElement;
import com.alibaba.android.dingtalkbase.widgets.richtext.table.TableData;
import com.alibaba.android.dingtalkbase.widgets.richtext.table.TableHeader;
import com.alibaba.android.dingtalkbase.widgets.richtext.table.TableItem;
import com.alibaba.android.dingtalkbase.widgets.richtext.table.TableRow;
import com.alibaba.android.dingtalkbase.widgets.richtext.table.TableStyle;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RichTableParser extends RichTextElement<TableData, TableStyle> {

    /**
     * Null until the first getRowLimit call; after that the config is not read again.
     */
    public static Integer cachedRowLimit;

    public static int getRowLimit() {
        Integer limit = cachedRowLimit;
        if (limit == null) {
            // The config value is a string defaulting to "50", and toInt is given 50 as its
            // fallback.
            limit = ConvertVoUtil.toInt(GaeaConfigInterface.companion.getInstance().getConfig(com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(), "rich_text_table_row_limit_android", "50", false), 50);
            cachedRowLimit = limit;
        }
        return limit;
    }

    public RichTableParser(int uiType) {
        super(uiType);
    }

    @Override
    public void bind(JSONObject data, @NonNull RichTextRenderContext composeContext) {
        JSONObject contentData = FastJsonUtils.getObjectByKey(data, "data", null);
        TableData tableData = new TableData();
        JSONArray headArray = FastJsonUtils.getArrayByKey(contentData, "head", null);
        JSONArray rowsArray = FastJsonUtils.getArrayByKey(contentData, "body", null);
        ArrayList headList = new ArrayList();
        int maxHeadItemCount = 0;
        // A missing or empty array gives size 0, so the loop is skipped; null entries inside it
        // are skipped too.
        int headArraySize = null != headArray && headArray.size() > 0 ? headArray.size() : 0;
        for (int i = 0; i < headArraySize; i++) {
            JSONObject jSONObject = FastJsonUtils.getObjectOrDefault(headArray, i, null);
            if (null != jSONObject) {
                TableHeader tableHeader = new TableHeader();
                tableHeader.parse(jSONObject, composeContext);
                int headItemCount = tableHeader.items.size();
                if (headItemCount > maxHeadItemCount) {
                    maxHeadItemCount = headItemCount;
                }
                headList.add(tableHeader);
            }
        }
        tableData.headers = headList;

        // With the switch on and no header cells, rows are parsed with Integer.MAX_VALUE as column
        // count until the real count is computed after parsing.
        int columnCount = BaseGrayUtil.isRichTextToDoListEnabled() && maxHeadItemCount == 0 ? Integer.MAX_VALUE : maxHeadItemCount;
        int rowLimit = getRowLimit();

        ArrayList rowList = new ArrayList();
        int rowArraySize = null != rowsArray && rowsArray.size() > 0 ? rowsArray.size() : 0;
        int maxRowItemCount = 0;
        boolean isTruncated = false;
        // Example: with limit 50, 80 rows parse indexes 0 to 49 and mark the table truncated; 30
        // rows lower the limit to 30 and all of them are parsed.
        if (rowArraySize > 0) {
            if (rowArraySize > rowLimit) {
                isTruncated = true;
            } else {
                rowLimit = rowArraySize;
            }
            for (int i = 0; i < rowLimit; i++) {
                JSONObject jSONObject = FastJsonUtils.getObjectOrDefault(rowsArray, i, null);
                // Null entries are skipped, so the list can hold fewer rows than the loop ran.
                if (null != jSONObject) {
                    TableRow tableRow = new TableRow();
                    tableRow.parse(jSONObject, columnCount, composeContext);
                    maxRowItemCount = Math.max(maxRowItemCount, tableRow.getCellCount());
                    rowList.add(tableRow);
                }
            }
            if (BaseGrayUtil.isRichTextToDoListEnabled()) {
                // Replaces the Integer.MAX_VALUE placeholder with the widest of the headers and
                // the parsed rows.
                columnCount = Math.max(maxHeadItemCount, maxRowItemCount);
            }
            if (isTruncated) {
                JSONObject cellContent = createEllipsisContent();
                JSONArray jSONArray = new JSONArray();
                // One "..." cell per column; every cell refers to the same JSON object.
                for (int i2 = 0; i2 < columnCount; i2++) {
                    jSONArray.add(cellContent);
                }
                JSONObject jSONObject3 = new JSONObject();
                jSONObject3.put("content", jSONArray);
                TableRow lastRow = new TableRow();
                TableRow firstRow = (TableRow) rowList.get(0);
                // This row is parsed with the header width, not with columnCount.
                lastRow.parse(jSONObject3, maxHeadItemCount, composeContext);
                lastRow.bgColor = firstRow.getBgColor();
                List firstCells = firstRow.getItems();
                List lastCells = lastRow.getItems();
                // Styles are copied cell by cell from the first row, only as far as both rows have
                // cells.
                int cellCount = Math.min(firstCells.size(), lastCells.size());
                for (int i3 = 0; i3 < cellCount; i3++) {
                    ((TableItem) lastCells.get(i3)).setStyle(((TableItem) firstCells.get(i3)).getStyle());
                }
                rowList.add(lastRow);
            }
        }
        tableData.rows = rowList;
        setData(tableData);
        tableData.columnCount = columnCount;
        TableStyle tableStyle = new TableStyle();
        // Style comes from the top-level "style" key, not from "data".
        tableStyle.parse(FastJsonUtils.getObjectByKey(data, "style", null), composeContext);
        setStyle(tableStyle);
    }

    public final JSONObject createEllipsisContent() {
        // Returns {"content":[{"type":"text","data":{"text":"..."}}]}, used as the content of
        // every ellipsis cell.
        JSONObject obj = new JSONObject();
        JSONObject textData = new JSONObject();
        textData.put("text", "...");
        JSONObject textNode = new JSONObject();
        textNode.put("data", textData);
        textNode.put("type", "text");
        JSONArray contentArr = new JSONArray();
        contentArr.add(textNode);
        obj.put("content", contentArr);
        return obj;
    }

    /**
     * The second argument is ignored; this behaves like the single-argument constructor.
     */
    public RichTableParser(int uiType, int ignored) {
        super(uiType);
    }
}
