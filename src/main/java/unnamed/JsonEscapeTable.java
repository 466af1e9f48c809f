/*
 * Fills two static lookup tables for JSON text: escapeChars maps an escape letter to its
 * character, and charClasses gives each character a class number. Both arrays are static, so every
 * instance writes to the same tables, and the static block fills them once through INSTANCE.
 */
package unnamed;

import android.annotation.NonNull;

public final class JsonEscapeTable {
    @NonNull
    public static final JsonEscapeTable INSTANCE = new JsonEscapeTable(0);

    // Indexed by escape letter, holds the character it stands for.
    @NonNull
    @ExposedField
    public static final char[] escapeChars = new char[117];

    // Token class per character; control characters default to 127.
    @NonNull
    @ExposedField
    public static final byte[] charClasses = new byte[126];

    static {
        JsonEscapeTable jsonEscapeTable = INSTANCE;
        jsonEscapeTable.initEscapes();
        jsonEscapeTable.initCharClasses();
    }

    public JsonEscapeTable() {
    }

    public final void putEscapeChar(char c, char c2) {
        putEscapeCode(c, c2);
    }

    /**
     * Skips 'u', whose index equals the array length 117. Example: putEscapeCode(9, 't') stores 9
     * at index 't'.
     */
    public final void putEscapeCode(int code, char c) {
        if (c != 'u') {
            escapeChars[c] = (char) code;
        }
    }

    public final void putCharClass(char c, byte b) {
        charClasses[c] = b;
    }

    public final void putCharClassAt(int index, byte b) {
        charClasses[index] = b;
    }

    public final void initCharClasses() {
        int i = 0;
        // Characters 0 to 32 start at 127; tab, line feed, carriage return and space then get 3,
        // and comma, colon, braces, brackets, quote and backslash each get their own number, while
        // every other character stays 0.
        while (i < 33) {
            charClasses[i] = 127;
            i++;
        }
        byte[] classes = charClasses;
        classes[9] = 3;
        classes[10] = 3;
        classes[13] = 3;
        classes[32] = 3;
        classes[44] = 4;
        classes[58] = 5;
        classes[123] = 6;
        classes[125] = 7;
        classes[91] = 8;
        classes[93] = 9;
        classes[34] = 1;
        classes[92] = 2;
    }

    public final void initEscapes() {
        for (int i = 0; i < 32; i++) {
        }
        putEscapeCode(8, 'b');
        putEscapeCode(9, 't');
        putEscapeCode(10, 'n');
        putEscapeCode(12, 'f');
        putEscapeCode(13, 'r');
        putEscapeCode('/', '/');
        putEscapeCode('\"', '\"');
        putEscapeCode('\\', '\\');
    }

    public JsonEscapeTable(int ignored) {
    }
}
