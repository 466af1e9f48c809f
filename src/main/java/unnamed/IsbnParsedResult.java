/*
 * Parsed scan result of type ISBN that keeps the given ISBN string and returns it unchanged both
 * as its display text and from getIsbn.
 */
package unnamed;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public final class IsbnParsedResult extends ParsedResult {
    public final String isbn;

    public IsbnParsedResult(String isbn) {
        super(ParsedResultType.ISBN);
        this.isbn = isbn;
    }

    @Override
    public String getDisplayResult() {
        return this.isbn;
    }

    public String getIsbn() {
        return this.isbn;
    }
}
