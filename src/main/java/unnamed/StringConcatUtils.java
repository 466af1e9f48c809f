package unnamed;

/**
 * Utility methods for string concatenation.
 */
public final class StringConcatUtils {

  /**
   * Concatenates two strings using StringBuilder.
   *
   * @param first  the first string
   * @param second the second string
   * @return the concatenated string
   */
  public static String concat(String first, String second) {
    // A null first throws NullPointerException; a null second appends "null", as in "anull".
    StringBuilder sb = new StringBuilder(first);
    sb.append(second);
    return sb.toString();
  }
}
