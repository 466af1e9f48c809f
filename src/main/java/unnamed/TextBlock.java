package unnamed;

import android.text.Spannable;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextElement;
import com.alibaba.android.dingtalkbase.widgets.richtext.text.TextData;
import com.alibaba.android.dingtalkbase.widgets.richtext.text.TextNode;

import com.alibaba.fastjson.JSONObject;

/**
 * A text line (line type 1): the inline text, at, link and encoded-image items that follow each
 * other, each bound as one more node of its TextData. RichTextUtils turns it into spans and
 * RichTextRenderer into a measured text view (the content it renders).
 */
public class TextBlock extends RichTextElement<TextData, Object> {
    /** The spans built for this block once, reused by the list renderer. */
    public Spannable spannable;
    /** Set when building its spans put a clickable span on it: such text is not cached. */
    public boolean selected;
    /** The text view it was last rendered into. */
    public TextView contentView;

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

    public TextData getTextData() {
        return getData();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The length of its nodes' texts together. */
    public int getTextLength() {
        int length = 0;
        if (getData() != null) {
            for (TextNode node : getData().nodes) {
                if (node != null && node.getData() != null && node.getData().json != null) {
                    String text = node.getData().json.getString("text");
                    length += text == null ? 0 : text.length();
                }
            }
        }
        return length;
    }

    public TextView getContentView() {
        return contentView;
    }

    public void setContentView(TextView contentView) {
        this.contentView = contentView;
    }
}
