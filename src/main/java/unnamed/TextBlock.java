package unnamed;

import android.text.Spannable;

import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextElement;
import com.alibaba.android.dingtalkbase.widgets.richtext.text.TextData;

import com.alibaba.fastjson.JSONObject;

/**
 * A text line (line type 1): the inline text, at, link and encoded-image items that follow each
 * other, each bound as one more node of its TextData. RichTextUtils turns it into spans.
 */
public class TextBlock extends RichTextElement<TextData, Object> {
    /** The spans built for this block once, reused by the list renderer. */
    public Spannable spannable;

    public TextBlock(int type) {
        super(type);
    }

    /** The second argument is not read, as in the other line elements. */
    public TextBlock(int type, int unused) {
        super(type);
    }

    @Override
    public void bind(JSONObject item, @NeverNull RichTextRenderContext context) {
        if (getData() == null) {
            setData(new TextData());
        }
        getData().addNodeFromJson(item);
    }

    public Spannable getSpannable() {
        return spannable;
    }

    public void setSpannable(Spannable spannable) {
        this.spannable = spannable;
    }
}
