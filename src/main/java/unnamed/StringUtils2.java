package unnamed;

public final class StringUtils2 {
    /**
     * Returns the part of {@code string} from {@code startIndex} up to {@code endTrim} characters before its end.
     */
    public static String trimEnds(String string, int endTrim, int startIndex) {
        return string.substring(startIndex, string.length() - endTrim);
    }
}
