package unnamed;

import android.text.style.ParagraphStyle;

import com.alibaba.android.dingtalkbase.widgets.richedit.converter.ParagraphType;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.IndentationSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Helper;

/**
 * One paragraph span found in a paragraph, with its kind. Its length is the nesting depth it adds:
 * an indentation counts its indent steps, a list item its level, anything else one.
 */
public final class ParagraphEntry {

    private final ParagraphType type;
    private final ParagraphStyle style;

    public ParagraphEntry(ParagraphType type, ParagraphStyle style) {
        this.type = type;
        this.style = style;
    }

    public ParagraphType getType() {
        return type;
    }

    public ParagraphStyle getStyle() {
        return style;
    }

    public int getLength() {
        if (style instanceof LeveledBulletSpan) {
            return Math.max(1, ((LeveledBulletSpan) style).getLevel());
        }
        if (style instanceof IndentationSpan) {
            // The margin is in pixels: one indentation step is Helper.getIndentUnit().
            int unit = Math.max(1, Helper.getIndentUnit());
            return Math.max(1, ((IndentationSpan) style).getValue() / unit);
        }
        return type.isAlignment() || type.isUndefined() ? 0 : 1;
    }
}
