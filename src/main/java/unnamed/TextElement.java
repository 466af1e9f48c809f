/*
 * Text element of a rich text widget that keeps its content as TextData built from JSON nodes,
 * plus the Spannable, TextView and selection flag used when it is shown. bind adds JSON nodes,
 * getTextLength measures them, and copy clones the data alone. hideContentView and showHiddenView
 * hand a view between contentView and hiddenView while toggling its visibility.
 */
package unnamed;

import android.annotation.NonNull;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextElement;
import com.alibaba.android.dingtalkbase.widgets.richtext.text.TextData;
import com.alibaba.android.dingtalkbase.widgets.richtext.text.TextNode;
import com.alibaba.android.dingtalkbase.widgets.richtext.text.TextStyle;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class TextElement extends RichTextElement<TextData, TextStyle> {
    public Spannable spannable;
    public TextView contentView;
    public TextView hiddenView;
    public boolean selected;
    public TextElement(int typeCode) {
        super(typeCode);
    }

    @Override
    public void bind(JSONObject json,@NonNull RichTextRenderContext richTextView) {
        // Data is created only on the first bind; later binds keep the existing TextData, so each
        // call goes to the same object.
        if (getData() == null) {
            setData(new TextData());
        }
        getData().addNodeFromJson(json);
    }

    public TextElement copy() {
        // Only the data is carried over, through TextData.copy; spannable, both views and selected
        // keep their defaults in the clone.
        TextElement clone = new TextElement(getTypeCode(), 0);
        TextData data = this.getData();
        if (data != null) {
            TextData copiedData = data.copy();
            clone.data = copiedData;
        }
        return clone;
    }


    public int getTextLength() {
        TextData data = this.getData();
        if (data == null) return 0;
        List<TextNode> nodes = data.getNodes();
        if (nodes == null || nodes.isEmpty()) return 0;

        // Counts "text" and "link" nodes by their "text" value and "at" nodes by "nick"; other
        // types and missing keys add 0. Example: a text node "Hi " plus an at node with nick "Ann"
        // plus any other node gives 6. A null node type makes the String switch throw
        // NullPointerException.
        int length = 0;
        for (TextNode node : nodes) {
            String type = node.getType();
            JSONObject json = node.getData().getJson();
            switch (type) {
                case "text":
                case "link":
                    String text = FastJsonUtils.getStringByKey(json, "text", null);
                    if (text != null) {
                        length += text.length();
                    }
                    break;
                case "at":
                    String nick = FastJsonUtils.getStringByKey(json, "nick", null);
                    if (nick != null) {
                        length += nick.length();
                    }
                    break;
            }
        }

        return length;
    }

    public Spannable getSpannable() {
        return spannable;
    }

    public TextView takeContentView() {
        // Hands the view over and clears the field, so a second call returns null until
        // setContentView runs again.
        TextView view = contentView;
        contentView = null;
        return view;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSpannable(Spannable spannable) {
        this.spannable = spannable;
    }

    public void setContentView(TextView contentView) {
        this.contentView = contentView;
    }

    public void hideContentView() {
        // contentView stays set, and INVISIBLE keeps the view's layout space, unlike GONE;
        // hiddenView still holds the view even if takeContentView later clears contentView.
        if (contentView != null) {
            hiddenView = contentView;
            contentView.setVisibility(View.INVISIBLE);
        }
    }
    public void showHiddenView() {
        if(hiddenView != null){
            TextView view = hiddenView;
            // hiddenView is cleared first, so one hide is undone by exactly one show and further
            // calls do nothing.
            hiddenView = null;
            view.setVisibility(View.VISIBLE);
        }
    }

    public TextElement(int typeCode, int unused) {
        super(typeCode);
    }
}
