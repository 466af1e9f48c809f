package unnamed;

/**
 * Maps a UTF-8 byte offset into a string to the character (UTF-16) offset where it falls, as
 * TextSliceKt cuts markdown span text by the spans' byte ranges.
 */
public final class OffsetMapper {
    private OffsetMapper() {
    }

    /**
     * The number of chars of text whose UTF-8 encoding fits in the first byteOffset bytes; a byte
     * offset inside a character's encoding stops before that character.
     */
    public static int toCharOffset(String text, long byteOffset) {
        long bytes = 0L;
        int index = 0;
        while (index < text.length()) {
            int codePoint = text.codePointAt(index);
            int size = codePoint < 0x80 ? 1 : codePoint < 0x800 ? 2 : codePoint < 0x10000 ? 3 : 4;
            if (bytes + size > byteOffset) {
                break;
            }
            bytes += size;
            index += Character.charCount(codePoint);
        }
        return index;
    }
}
