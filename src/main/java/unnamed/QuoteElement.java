package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextElement;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.quote.QuoteData;
import com.alibaba.android.dingtalkbase.widgets.richtext.quote.QuoteStyle;
import com.alibaba.fastjson.JSONObject;

/** A quote line (line type 3): the lines quoted, and the quote bar style. */
public class QuoteElement extends RichTextElement<QuoteData, QuoteStyle> {
    public QuoteElement(int type) {
        super(type);
    }

    /** The second argument is not read, as in the other line elements. */
    public QuoteElement(int type, int unused) {
        super(type);
    }

    @Override
    public void bind(JSONObject item, @NonNull RichTextRenderContext context) {
        QuoteData data = new QuoteData();
        // GUESS: a quote holds its lines under data.items, as a list item does.
        data.setItems(RichTextUtils.parseLineInfos(
                FastJsonUtils.getArrayByKey(FastJsonUtils.getObjectByKey(item, "data", null), "items", null), context));
        setData(data);
        setStyle(QuoteStyle.fromJson(FastJsonUtils.getObjectByKey(item, "style", null)));
    }
}
