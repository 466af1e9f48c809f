package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextElement;
import com.alibaba.android.dingtalkbase.widgets.richtext.divider.DividerStyle;
import com.alibaba.fastjson.JSONObject;

/** A divider line (line type 7) with its margins. */
public class DividerElement extends RichTextElement<Object, DividerStyle> {
    public DividerElement(int type) {
        super(type);
    }

    /** The second argument is not read, as in the other line elements. */
    public DividerElement(int type, int unused) {
        super(type);
    }

    @Override
    public void bind(JSONObject item, @NonNull RichTextRenderContext context) {
        setStyle(DividerStyle.fromJson(FastJsonUtils.getObjectByKey(item, "style", null)));
    }
}
