/*
 * Holds one line of text with its ascent and descent, and matches it against a string
 * case-insensitively while tolerating a trailing carriage return.
 */
package unnamed;

public class TextLine {
    public static final String LINE_END = "\r";
    public final String content;
    public final float descent;
    public final float ascent;

    public TextLine(String content, float ascent, float descent) {
        this.content = content;
        this.descent = descent;
        this.ascent = ascent;
    }

    public float getDescent() {
        return this.descent;
    }

    public String getContent() {
        return this.content;
    }

    public float getAscent() {
        return this.ascent;
    }

    /**
     * Example: content "Total\r" matches "total" once the last character is dropped, but content
     * "Total" does not match "total\r".
     */
    public boolean matchesIgnoringLineEnd(String str) {
        if (this.content.equalsIgnoreCase(str)) {
            return true;
        }
        if (this.content.endsWith(LINE_END)) {
            String str2 = this.content;
            if (str2.substring(0, str2.length() - 1).equalsIgnoreCase(str)) {
                return true;
            }
        }
        return false;
    }
}
