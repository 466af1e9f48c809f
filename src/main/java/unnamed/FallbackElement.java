package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextElement;
import com.alibaba.android.dingtalkbase.widgets.richtext.fallback.FallbackData;
import com.alibaba.fastjson.JSONObject;

/** A line shown as its fallback text (line type 4): an item of an unknown or switched-off type, or a document of an unsupported version. */
public class FallbackElement extends RichTextElement<FallbackData, Object> {
    public FallbackElement(int type) {
        super(type);
    }

    /** The second argument is not read, as in the other line elements. */
    public FallbackElement(int type, int unused) {
        super(type);
    }

    @Override
    public void bind(JSONObject item, @NonNull RichTextRenderContext context) {
        setData(FallbackData.fromJson(item));
    }
}
