package unnamed;

/**
 * A collection of utility methods for building text.
 */
public final class TextBuilders {
    public static StringBuilder concatWithFlag(String text, boolean addPrefix, String prefix) {
        // The boolean is appended as "true" or "false". ("a", true, "b") gives "atrueb".
        return new StringBuilder(text).append(addPrefix).append(prefix);
    }
}
