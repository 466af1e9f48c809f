/*
 * Id sentinels, a size limit of 128 with matching mask 127, and a default level.
 */
package unnamed;

public final class LimitConstants {
   public static final long NONE_ID = -1L;
   public static final long INVALID_ID = -2L;
   public static final int SIZE_LIMIT = 128;
   public static final int SIZE_MASK = 127;
   public static final int DEFAULT_LEVEL = 7;
}
