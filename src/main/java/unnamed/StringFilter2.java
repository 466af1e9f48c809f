package unnamed;

/**
 * Decides whether a string is accepted.
 */
public interface StringFilter2 {
    /**
     * Returns true when the string is accepted.
     */
    boolean accepts(String str);
}
