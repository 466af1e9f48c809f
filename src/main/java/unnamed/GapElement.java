package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextElement;
import com.alibaba.android.dingtalkbase.widgets.richtext.paragraphspace.ParagraphSpaceStyle;
import com.alibaba.fastjson.JSONObject;

/** A paragraph space (line type 6): a blank of the height its style gives. */
public class GapElement extends RichTextElement<Object, ParagraphSpaceStyle> {
    public GapElement(int type) {
        super(type);
    }

    /** The second argument is not read, as in the other line elements. */
    public GapElement(int type, int unused) {
        super(type);
    }

    @Override
    public void bind(JSONObject item, @NonNull RichTextRenderContext context) {
        setStyle(ParagraphSpaceStyle.fromJson(FastJsonUtils.getObjectByKey(item, "style", null)));
    }
}
