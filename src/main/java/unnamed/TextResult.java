/*
 * Parsed ZXing result of type TEXT holding the decoded text and a language value; its display text
 * is the text alone, without the language.
 */
package unnamed;

import com.google.zxing.client.result.ParsedResultType;

public final class TextResult extends ParsedResultDisplay {
    public final String language;
    public final String text;

    public TextResult(String text, String language) {
        super(ParsedResultType.TEXT);
        this.text = text;
        this.language = language;
    }

    @Override
    public String getDisplayText() {
        return this.text;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getText() {
        return this.text;
    }
}
