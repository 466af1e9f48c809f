/*
 * Holds one shared constant: a default capacity of 32.
 */
package unnamed;

public final class DefaultLimits {
   public static final int DEFAULT_CAPACITY = 32;
}
