/*
 * Lexes JSON from a CharReader2 through one char buffer: the constructor fills it, v refills
 * whenever the unread remainder is at or below threshold, and fill keeps that remainder and reads
 * after it. Scanning methods step through J, which can trigger a refill at the buffer end, so a
 * scan index may restart at 0 partway through. End of input shrinks the buffer and sets threshold
 * to -1.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.collections.c;

import kotlinx.serialization.json.internal.AbstractJsonLexer;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CharBufferJsonLexer extends AbstractJsonLexer {
    @NonNull
    public final CharReader2 source;
    /**
     * Starts at 128; once fill sets it to -1, a remainder of zero or more no longer makes v call
     * fill.
     */
    public int threshold;
    @NonNull
    public final CharArraySequence buffer;

    public CharBufferJsonLexer(@NonNull CharReader2 source, @NonNull char[] chars) {
        this.source = source;
        this.threshold = 128;
        this.buffer = new CharArraySequence(chars);
        fill(0);
    }

    // Default-argument bridge: allocates a fresh buffer when bit 2 of the mask is set.
    public CharBufferJsonLexer(CharReader2 source, char[] chars, int defaults, DefaultConstructorMarker marker) {
        // Without bit 2 the caller's array is used as is.
        this(source, (defaults & 2) != 0 ? new char[16384] : chars);
    }

    @NonNull
    public CharArraySequence getBuffer() {
        return this.buffer;
    }

    @Override
    public CharSequence D() {
        return this.buffer;
    }

    @Override
    public int E(char ch, int startPos) {
        CharArraySequence buffer = this.buffer;
        int size = buffer.size;
        for (; startPos < size; startPos++) {
            if (buffer.chars[startPos] == ch) {
                return startPos;
            }
        }
        return -1;
    }

    @Override
    public int J(int position) {
        if (position < this.buffer.size) {
            return position;
        }
        this.a = position;
        v();
        return (this.a != 0 || this.buffer.length() == 0) ? -1 : 0;
    }

    @Override
    @NonNull
    public String P(int startPos, int endPos) {
        return this.buffer.substring(startPos, endPos);
    }

    @Override
    public boolean R() {
        int startPosition = O();
        // The bound check comes first so chars is never indexed at or past size; a comma is
        // consumed by moving a forward one.
        if (startPosition >= this.buffer.size || startPosition == -1 || this.buffer.chars[startPosition] != ',') {
            return false;
        }
        this.a++;
        return true;
    }

    @Override
    public void e(int startPos, int endPos) {
        // Copies chars from startPos up to but not including endPos into d_3.
        this.d_3.append(this.buffer.chars, startPos, endPos - startPos);
    }

    @Override
    public boolean f() {
        v();
        int current = this.a;
        // Skips space, newline, carriage return and tab; the first other char's index is stored in
        // a and the char passed to G, while J returning -1 leaves a at -1 and returns false.
        while (true) {
            current = J(current);
            if (current == -1) {
                break;
            }
            char token = this.buffer.chars[current];
            if (token != ' ' && token != '\n' && token != '\r' && token != '\t') {
                this.a = current;
                return G(token);
            }
            current++;
        }
        this.a = current;
        return false;
    }

    // Moves the unread tail to the front of the buffer and refills the rest from the source.
    public final void fill(int usedCapacity) {
        char[] chars = this.buffer.chars;
        if (usedCapacity != 0) {
            int position = this.a;
            c.X0(chars, chars, 0, position, position + usedCapacity);
        }
        int currentOffset = usedCapacity;
        int bufferCapacity = this.buffer.size;
        while (currentOffset != bufferCapacity) {
            // Repeats until currentOffset reaches the size or read returns -1.
            int read = this.source.read(chars, currentOffset, bufferCapacity - currentOffset);
            if (read == -1) {
                // The size shrinks to the chars actually held, and later fills read only up to
                // that size.
                this.buffer.truncate(currentOffset);
                this.threshold = -1;
                break;
            }
            currentOffset += read;
        }
        this.a = 0;
    }

    @Override
    @NonNull
    public String k() {
        o('\"');
        int startPosition = this.a;
        // Example: if the chars from a are ab" then nc is a + 2, no backslash is found, ab is
        // returned and a moves past the quote.
        int nc = E('\"', startPosition);
        if (nc == -1) {
            // No closing quote in the buffer: J at the start position decides between handing off
            // to r and calling z with 1.
            int endPosition = J(startPosition);
            if (endPosition != -1) {
                return r(this.buffer, this.a, endPosition);
            }
            z((byte) 1);
            throw null;
        }
        // Any backslash before the closing quote sends the string to r instead of a plain
        // substring.
        for (int cur = startPosition; cur < nc; cur++) {
            if (this.buffer.chars[cur] == '\\') {
                return r(this.buffer, this.a, cur);
            }
        }
        this.a = nc + 1;
        return this.buffer.substring(startPosition, nc);
    }

    @Override
    @Nullable
    public String l(@NonNull String expectedValue, boolean consumeValue) {
        // Returns null for every input and consumes nothing.
        return null;
    }

    @Override
    public byte m() {
        v();
        int i = this.a;
        int current;
        while (true) {
            current = J(i);
            if (current == -1) {
                break;
            }
            i = current + 1;
            // Class 3 is skipped; any other class is returned with a set one past that char.
            byte tc = LongConverter.tokenClassOf(this.buffer.chars[current]);
            if (tc != 3) {
                this.a = i;
                return tc;
            }
        }
        this.a = current;
        return 10;
    }

    @Override
    public void v() {
        // Unread count from a to the size; passing it to fill keeps those chars.
        int remaining = this.buffer.size - this.a;
        if (remaining <= this.threshold) {
            fill(remaining);
        }
    }
}
