/*
 * Concatenates prefix and three values into a message, then always throws
 * IllegalArgumentException.
 */
package unnamed;

public final class IllegalArgumentThrower {
  public static void throwWithMessage(String prefix, Object first, Object second, Object third) {
    throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
  }
}
