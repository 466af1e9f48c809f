package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextElement;
import com.alibaba.android.dingtalkbase.widgets.richtext.newline.NewLineStyle;
import com.alibaba.fastjson.JSONObject;

/** An empty line (line type 5): a new line that follows another new line. */
public class SpacerElement extends RichTextElement<Object, NewLineStyle> {
    public SpacerElement(int type) {
        super(type);
    }

    /** The second argument is not read, as in the other line elements. */
    public SpacerElement(int type, int unused) {
        super(type);
    }

    @Override
    public void bind(JSONObject item, @NonNull RichTextRenderContext context) {
        setStyle(NewLineStyle.fromJson(FastJsonUtils.getObjectByKey(item, "style", null)));
    }
}
