package unnamed;

import android.text.Spannable;

/**
 * One shown line of a flattened list: its content block, its nesting level, the list's header
 * block (drawn on the first line, a blank of its width on the others), and the prefix and extent
 * ListLineUtils.layoutLine works out.
 */
public class ListLine {
    public final TextBlock content;
    public final int level;
    public final TextBlock header;
    public boolean isUseSpacer;
    /** The list's margin (its style's), in dp: the indent after the header. */
    public float margin;
    public Spannable prefix;
    public int lineHeight;

    public ListLine(TextBlock content, int level, TextBlock header) {
        this.content = content;
        this.level = level;
        this.header = header;
    }

    public TextBlock getContent() {
        return content;
    }

    public int getLevel() {
        return level;
    }

    public TextBlock getHeader() {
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
