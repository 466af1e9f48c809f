/*
 * Appends two values to a caller-supplied message builder, then always throws
 * IllegalArgumentException with the result.
 */
package unnamed;

public final class ArgumentErrors2 {
  public static void throwIllegalArgument(StringBuilder msgBuilder, Object actual, Object suffix) {
    msgBuilder.append(actual);
    msgBuilder.append(suffix);
    throw new IllegalArgumentException(msgBuilder.toString());
  }
}
