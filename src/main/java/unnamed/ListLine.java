package unnamed;

import android.text.Spannable;

/**
 * One shown line of a flattened list: its content block, its nesting level, the list's header
 * block (drawn on the first line, a blank of its width on the others), and the prefix and extent
 * ListLineUtils.layoutLine works out.
 */
public class ListLine {
    public final TextElement content;
    public final int level;
    public final TextElement header;
    public boolean isUseSpacer;
    /** The list's margin (its style's), in dp: the indent after the header. */
    public float margin;
    public Spannable prefix;
    public int lineHeight;

    public ListLine(TextElement content, int level, TextElement header) {
        this.content = content;
        this.level = level;
        this.header = header;
    }

    public TextElement getContent() {
        return content;
    }

    public int getLevel() {
        return level;
    }

    public TextElement getHeader() {
        return header;
    }

    public boolean isUseSpacer() {
        return isUseSpacer;
    }

    public float getIndent() {
        return margin;
    }

    public Spannable getPrefix() {
        return prefix;
    }

    public void setPrefix(Spannable prefix) {
        this.prefix = prefix;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }
}
