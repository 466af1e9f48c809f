/*
 * JSON lexer over an in-memory string, built on AbstractJsonLexer, with the read position kept in
 * the inherited field a. The methods here treat a position of -1 as invalid. They skip the four
 * JSON whitespace characters, peek at and consume single characters, and read quoted strings
 * through a fast substring path. They also offer a key lookup that always puts the position back
 * afterwards.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.text.StringsKt;

import kotlinx.serialization.json.internal.AbstractJsonLexer;
import kotlin.jvm.internal.Intrinsics;

public final class StringJsonLexer extends AbstractJsonLexer {
    @NonNull
    public final String source;

    public StringJsonLexer(@NonNull String source) {
        this.source = source;
    }

    @Override
    public CharSequence D() {
        return this.source;
    }

    @Override
    public int J(int position) {
        // A position is valid only inside the string: for a 3-character source, 2 gives 2 and 3
        // gives -1.
        return (position < this.source.length()) ? position : -1;
    }

    @Override
    public int O() {
        // Moves a past whitespace and returns it; the result can equal the length when only
        // whitespace is left, and -1 comes back unchanged.
        int position = this.a;
        if (position == -1) {
            return position;
        } else {
            // skip whitespace
            while(position < this.source.length()) {
                char c = this.source.charAt(position);
                if (c != ' ' && c != '\n' && c != '\r' && c != '\t') {
                    break;
                }

                ++position;
            }

            this.a = position;
            return position;
        }
    }

    @Override
    public boolean R() {
        int position = O();
        // Consumes a comma and nothing else; with source " ,x" and a at 0, skipping leaves a at 1,
        // the comma matches, and a becomes 2.
        if (position == this.source.length() || position == -1 || this.source.charAt(position) != ',') {
            return false;
        } else {
            ++this.a;
            return true;
        }
    }

    @NonNull
    public final String getSource() {
        return this.source;
    }

    @Override
    public boolean f() {
        // Stores the first non-whitespace position in a and passes that character to G; at end of
        // input, a becomes the length and the result is false.
        int position = this.a;
        if (position == -1) {
            return false;
        }
        while(position < this.source.length()) {
            char c = this.source.charAt(position);
            if (c != ' ' && c != '\n' && c != '\r' && c != '\t') {
                this.a = position;
                return G(c);
            }

            ++position;
        }

        this.a = position;
        return false;
    }

    @Override
    @NonNull
    public String k() {
        // Consumes the opening quote after any whitespace, so start is the first character inside
        // the string.
        o('"');
        int start = this.a;
        int closingQuote = StringsKt.indexOf((CharSequence) this.source, '"', start, false);
        if (closingQuote == -1) {
            // Unterminated string: z is called with 1, and throw null is reached only if z
            // returns.
            z((byte) 1);
            throw null;
        }

        // escaped strings take the slow path
        int i = start;
        // Only scans up to the first quote found; a backslash before it sends the text from a to
        // r, since that quote may be escaped.
        while(i < closingQuote) {
            if (this.source.charAt(i) == '\\') {
                return r(this.source, this.a, i);
            }
            ++i;
        }

        // For source "ab" with a at 0: o moves a to 1, closingQuote is 3, the result is ab, and a
        // becomes 4.
        this.a = closingQuote + 1;
        String result = this.source.substring(start, closingQuote);

        return result;
    }

    @Override
    @Nullable
    public String l(@NonNull String keyToMatch, boolean isLenient) {
        // The finally block restores this position, so the caller's position is the same whether
        // or not the key matches.
        int positionBackup = this.a;
        try {
            // Expects token class 6, then the key, then class 5, then the value; any mismatch
            // returns null.
            if (m() != 6) {
                return null;
            } else {
                // Lenient mode reads the key through k, otherwise through t; the value is read the
                // same way, through q or t.
                String actualKey = isLenient ? this.k() : this.t();
                if (!Intrinsics.areEqual(actualKey, keyToMatch)) {
                    return null;
                } else if (this.m() != 5) {
                    return null;
                } else {
                    return isLenient ? this.q() : this.t();
                }
            }
        } finally {
            this.a = positionBackup;
        }
    }

    @Override
    public byte m() {
        byte tokenClass;
        // Returns class 10 once a is -1 or past the end; characters that d3.a classes as 3 are
        // skipped, and a ends just after the character returned.
        do {
            if (this.a == -1 || this.a >= this.source.length()) {
                return (byte)10;
            }

            char c = this.source.charAt(this.a++);
            tokenClass = d3.a(c);
        } while(tokenClass == 3);

        return tokenClass;
    }

    @Override
    public void o(char expected) {
        // Skips whitespace and then requires expected, leaving a just after it; a -1 position, a
        // different character or the end of input each go to T, and throw null follows only if T
        // returns.
        if (this.a == -1) {
            T(expected);
            throw null;
        } else {
            while(this.a < this.source.length()) {
                char c = this.source.charAt(this.a++);
                if (c != ' ' && c != '\n' && c != '\r' && c != '\t') {
                    if (c != expected) {
                        T(expected);
                        throw null;
                    }
                    return;
                }
            }

            T(expected);
            throw null;
        }
    }
}
