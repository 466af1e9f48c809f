package unnamed;

import android.annotation.NonNull;
import android.text.Spannable;

import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextElement;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.list.ListData;
import com.alibaba.android.dingtalkbase.widgets.richtext.list.ListLineUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.list.ListStyle;

import com.alibaba.fastjson.JSONObject;

/**
 * A list item line (line type 8) of an ordered, unordered or to-do list: its prefix text and its
 * content lines (text blocks and nested lists), flattened by ListLineUtils into the lines shown.
 * The list's style is shared by all its items. GUESS: an item's JSON holds its prefix as "text"
 * and its content as "items", as a document root does.
 */
public class ListElement extends RichTextElement<ListData, ListStyle> {
    public Spannable cachedSpannable;
    /** Its marker text line (the list prefix), laid out and measured once by the measurer. */
    public TextElement markerLine;

    public ListElement(int type) {
        super(type);
    }

    /** The second argument is not read, as in the other line elements. */
    public ListElement(int type, int unused) {
        super(type);
    }

    @Override
    public void bind(JSONObject item, @NonNull RichTextRenderContext context) {
        ListData data = new ListData();
        data.setText(FastJsonUtils.getStringByKey(item, "text", null));
        data.setNodes(RichTextUtils.parseLineInfos(FastJsonUtils.getArrayByKey(item, "items", null), context));
        setData(data);
        data.setLines(ListLineUtils.flattenLines(this));
    }

    public ListStyle getListStyle() {
        return getStyle();
    }

    public void setListStyle(ListStyle style) {
        setStyle(style);
    }

    /** The list view's height: the trailing slot, where the measurer keeps an element's height. */
    public Slot getHeightStyle() {
        return getTrailing();
    }

    /** The list view's width: the leading slot, where the measurer keeps an element's width. */
    public Slot getWidthStyle() {
        return getLeading();
    }

    public Spannable getCachedSpannable() {
        return cachedSpannable;
    }

    public void setCachedSpannable(Spannable spannable) {
        this.cachedSpannable = spannable;
    }

    public TextElement getMarkerLine() {
        return markerLine;
    }

    public void setTextBlock(TextElement markerLine) {
        this.markerLine = markerLine;
    }
}
