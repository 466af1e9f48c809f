/*
 * Reads a fixed character array for a markup tokenizer by moving one position cursor forward.
 * Query methods such as matches*, indexOf* and containsIgnoreCase look ahead from the cursor
 * without moving it. consume* methods advance the cursor and return the text they passed over
 * through cachedString. cachedString shares String objects for runs of up to 12 chars in a
 * 512-slot table, so repeated names reuse one String. mark and rewindToMark save and restore the
 * cursor, while current and consume return EOF once the cursor is at or past the end.
 */
package unnamed;

import org.jsoup.helper.Validate;

import java.util.Arrays;
import java.util.Locale;

public final class CharReader {
    /**
     * U+FFFF, returned by current and consume at the end; a real U+FFFF in the input reads the
     * same.
     */
    public static final char EOF = 65535;
    /**
     * Runs longer than this are built fresh in cachedString and never cached.
     */
    public static final int MAX_STRING_CACHE_LEN = 12;
    public final char[] input;
    public final int length;
    public int position = 0;
    public int mark = 0;
    /**
     * The size must stay a power of two, because cachedString picks a slot with hash & (length -
     * 1). The first string stored in a slot keeps it; a colliding string is returned but not
     * stored.
     */
    public final String[] stringCache = new String[512];

    /**
     * Validate.notNull throws on null. The string is copied once into a char array that never
     * changes afterwards.
     */
    public CharReader(String str) {
        Validate.notNull(str);
        this.input = str.toCharArray();
        this.length = this.input.length;
    }

    /**
     * Compares char by char after Character.toUpperCase. It returns false when fewer chars remain
     * than str has, and true for an empty str.
     */
    public boolean regionMatchesIgnoreCase(String str) {
        int length = str.length();
        if (length > this.length - this.position) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (Character.toUpperCase(str.charAt(i)) != Character.toUpperCase(this.input[this.position + i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tests only ASCII A-Z and a-z; accented and other Unicode letters return false.
     */
    public boolean matchesLetter() {
        if (isEmpty()) {
            return false;
        }
        char c = this.input[this.position];
        if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
            return true;
        }
        return false;
    }

    /**
     * The result is the distance from the cursor, not an absolute index. Example: input "abc" with
     * the cursor at 1 gives 1 for 'c' and -1 for 'x'.
     */
    public int indexOfChar(char c) {
        int i = this.position;
        while (i < this.length) {
            if (c == this.input[i]) {
                return i - this.position;
            }
            i++;
        }
        return -1;
    }

    /**
     * sequence must be non-empty, since charAt(0) is read first. Trace for input "xabab", cursor
     * 0, "ab": offset skips to 1, next=2, last=3, input[2]='b' matches, next reaches last, and the
     * method returns 1.
     */
    public int indexOfSequence(CharSequence sequence) {
        char first = sequence.charAt(0);
        for (int offset = this.position; offset < this.length; offset++) {
            if (first != this.input[offset]) {
                do {
                    offset++;
                    if (offset >= this.length) {
                        break;
                    }
                } while (first != this.input[offset]);
            }
            int next = offset + 1;
            int last = (sequence.length() + next) - 1;
            int end = this.length;
            // Rejects a candidate whose remaining chars would run past the end of the input.
            if (offset < end && last <= end) {
                int sequenceIndex = 1;
                while (next < last && sequence.charAt(sequenceIndex) == this.input[next]) {
                    next++;
                    sequenceIndex++;
                }
                if (next == last) {
                    return offset - this.position;
                }
            }
        }
        return -1;
    }

    public int position() {
        return this.position;
    }

    /**
     * Counts count down to zero while start and strIndex move up together, so count chars from
     * start are compared with all of str.
     */
    public boolean rangeEquals(int start, int count, String str) {
        if (count != str.length()) {
            return false;
        }
        char[] chars = this.input;
        int strIndex = 0;
        while (true) {
            int remaining = count - 1;
            if (count == 0) {
                return true;
            }
            int nextStart = start + 1;
            char c = chars[start];
            int nextIndex = strIndex + 1;
            if (c != str.charAt(strIndex)) {
                return false;
            }
            start = nextStart;
            count = remaining;
            strIndex = nextIndex;
        }
    }

    /**
     * No bounds check; the cursor returns to whatever mark() last saved, which is 0 before any
     * call.
     */
    public void rewindToMark() {
        this.position = this.mark;
    }

    /**
     * Only undoes a prior consume; it does not check for 0, so at position 0 the cursor goes to
     * -1.
     */
    public void unconsume() {
        this.position--;
    }

    public void advance() {
        this.position++;
    }

    /**
     * The hash uses the same 31-multiplier formula as String.hashCode, taken over the range.
     * Example: "ab" gives 97*31+98 = 3105, and 3105 & 511 = 33, so it lands in slot 33.
     */
    public final String cachedString(int start, int count) {
        String str;
        char[] chars = this.input;
        String[] cache = this.stringCache;
        if (count > 12) {
            return new String(chars, start, count);
        }
        int hash = 0;
        int offset = start;
        for (int i = 0; i < count; i++) {
            hash = (hash * 31) + chars[offset];
            offset++;
        }
        // The mask also clears the sign bit, so a negative hash after overflow still gives an
        // index from 0 to 511.
        int index = hash & (cache.length - 1);
        String cached = cache[index];
        if (cached == null) {
            str = new String(chars, start, count);
            cache[index] = str;
        } else if (rangeEquals(start, count, cached)) {
            str = cached;
        } else {
            str = new String(chars, start, count);
        }
        return str;
    }

    public char consume() {
        // The cursor advances even at the end, so position can exceed length; isEmpty uses >= and
        // so stays true.
        char current = isEmpty() ? EOF : this.input[this.position];
        this.position++;
        return current;
    }

    /**
     * There is no end check; at or past the end, the String constructor throws
     * StringIndexOutOfBoundsException.
     */
    public String consumeOneChar() {
        String str = new String(this.input, this.position, 1);
        this.position++;
        return str;
    }

    /**
     * Stops before '&', '<' or NUL and returns "" without touching the cache when nothing was
     * passed.
     */
    public String consumeData() {
        int start = this.position;
        int end = this.length;
        char[] chars = this.input;
        while (true) {
            int pos = this.position;
            if (pos >= end) {
                break;
            }
            char c = chars[pos];
            if (c == '&' || c == '<' || c == 0) {
                break;
            }
            this.position = pos + 1;
        }
        int stop = this.position;
        if (stop > start) {
            return cachedString(start, stop - start);
        }
        return "";
    }

    /**
     * Only ASCII 0-9 count; an empty run still goes through cachedString with a count of 0.
     */
    public String consumeDigits() {
        int pos;
        int start = this.position;
        while (true) {
            pos = this.position;
            if (pos < this.length) {
                char[] chars = this.input;
                if (chars[pos] < '0' || chars[pos] > '9') {
                    break;
                }
                this.position = pos + 1;
            } else {
                break;
            }
        }
        return cachedString(start, pos - start);
    }

    public String consumeHexDigits() {
        int pos;
        int start = this.position;
        while (true) {
            pos = this.position;
            if (pos < this.length) {
                char[] chars = this.input;
                if (!((chars[pos] >= '0' && chars[pos] <= '9') || (chars[pos] >= 'A' && chars[pos] <= 'F') || (chars[pos] >= 'a' && chars[pos] <= 'f'))) {
                    break;
                }
                this.position = pos + 1;
            } else {
                break;
            }
        }
        return cachedString(start, pos - start);
    }

    public String consumeLetters() {
        int pos;
        int start = this.position;
        while (true) {
            pos = this.position;
            if (pos < this.length) {
                char[] chars = this.input;
                if ((chars[pos] < 'A' || chars[pos] > 'Z') && (chars[pos] < 'a' || chars[pos] > 'z')) {
                    break;
                }
                this.position = pos + 1;
            } else {
                break;
            }
        }
        return cachedString(start, pos - start);
    }

    // Letters first, then any digits that follow them.
    public String consumeLetterSequence() {
        int start = this.position;
        while (this.position < this.length) {
            char c = this.input[this.position];
            if ((c < 'A' || c > 'Z') && (c < 'a' || c > 'z')) {
                break;
            }
            this.position++;
        }
        // Example: "h1 x" yields "h1" and "a1b" yields "a1", leaving the cursor on 'b'. Digits
        // before any letter are also taken.
        while (!isEmpty()) {
            char c = this.input[this.position];
            if (c < '0' || c > '9') {
                break;
            }
            this.position++;
        }
        return cachedString(start, this.position - start);
    }

    /**
     * Ends at tab, LF, CR, form feed, space, '/', '>' or NUL, leaving the cursor on that char.
     */
    public String consumeTagName() {
        int start = this.position;
        int end = this.length;
        char[] chars = this.input;
        while (true) {
            int pos = this.position;
            if (pos >= end) {
                break;
            }
            char c = chars[pos];
            if (c == '\t' || c == '\n' || c == '\r' || c == '\f' || c == ' ' || c == '/' || c == '>' || c == 0) {
                break;
            }
            this.position = pos + 1;
        }
        int stop = this.position;
        if (stop > start) {
            return cachedString(start, stop - start);
        }
        return "";
    }

    /**
     * The cursor stops on c without consuming it; if c is absent, the rest of the input is
     * returned.
     */
    public String consumeTo(char c) {
        int indexOfChar = indexOfChar(c);
        if (indexOfChar != -1) {
            String cachedString = cachedString(this.position, indexOfChar);
            this.position += indexOfChar;
            return cachedString;
        }
        return consumeToEnd();
    }

    /**
     * Goes through indexOfSequence, so str must be non-empty. The cursor stops at the start of the
     * match.
     */
    public String consumeToString(String str) {
        int indexOfSequence = indexOfSequence(str);
        if (indexOfSequence != -1) {
            String cachedString = cachedString(this.position, indexOfSequence);
            this.position += indexOfSequence;
            return cachedString;
        }
        return consumeToEnd();
    }

    /**
     * Checks each char against every entry of chars; cost grows with both lengths.
     */
    public String consumeToAny(char... chars) {
        int start = this.position;
        int end = this.length;
        scan:
        while (this.position < end) {
            for (char c : chars) {
                if (this.input[this.position] == c) {
                    break scan;
                }
            }
            this.position++;
        }
        int stop = this.position;
        return stop > start ? cachedString(start, stop - start) : "";
    }

    /**
     * chars must be sorted ascending, because Arrays.binarySearch gives undefined results
     * otherwise.
     */
    public String consumeToAnySorted(char... chars) {
        int start = this.position;
        int end = this.length;
        char[] source = this.input;
        while (this.position < end && Arrays.binarySearch(chars, source[this.position]) < 0) {
            this.position++;
        }
        int stop = this.position;
        return stop > start ? cachedString(start, stop - start) : "";
    }

    public String consumeToEnd() {
        int start = this.position;
        String cachedString = cachedString(start, this.length - start);
        this.position = this.length;
        return cachedString;
    }

    /**
     * Only the all-lower and all-upper forms of str are searched, using the English locale, so
     * mixed-case input such as "ScRiPt" is not found.
     */
    public boolean containsIgnoreCase(String str) {
        Locale locale = Locale.ENGLISH;
        String lowerCase = str.toLowerCase(locale);
        String upperCase = str.toUpperCase(locale);
        if (indexOfSequence(lowerCase) <= -1 && indexOfSequence(upperCase) <= -1) {
            return false;
        }
        return true;
    }

    public char current() {
        return isEmpty() ? EOF : this.input[this.position];
    }

    public boolean isEmpty() {
        return this.position >= this.length;
    }

    public void mark() {
        this.mark = this.position;
    }

    /**
     * Moves the cursor past str only on an exact, case-sensitive match.
     */
    public boolean matchConsume(String str) {
        if (matchesExact(str)) {
            this.position = str.length() + this.position;
            return true;
        }
        return false;
    }

    public boolean matchConsumeIgnoreCase(String str) {
        if (regionMatchesIgnoreCase(str)) {
            this.position = str.length() + this.position;
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // Returns the unread rest without moving the cursor.
        int start = this.position;
        return new String(this.input, start, this.length - start);
    }

    public boolean matches(char c) {
        return !isEmpty() && this.input[this.position] == c;
    }

    public boolean matchesExact(String str) {
        int length = str.length();
        if (length > this.length - this.position) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (str.charAt(i) != this.input[this.position + i]) {
                return false;
            }
        }
        return true;
    }

    public boolean matchesAny(char... chars) {
        if (isEmpty()) {
            return false;
        }
        char c = this.input[this.position];
        for (char candidate : chars) {
            if (candidate == c) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses binarySearch, so chars must be sorted ascending.
     */
    public boolean matchesAnySorted(char[] chars) {
        return !isEmpty() && Arrays.binarySearch(chars, this.input[this.position]) >= 0;
    }

    public boolean matchesDigit() {
        if (isEmpty()) {
            return false;
        }
        char c = this.input[this.position];
        if (c < '0' || c > '9') {
            return false;
        }
        return true;
    }
}
