/*
 * empty hands out the shared EmptyEndofunction.INSTANCE for any type argument, and identity
 * returns its argument unchanged.
 */
package unnamed;

public final class ObjectUtils {
    public static <T> Endofunction<T> empty() {
      return EmptyEndofunction.INSTANCE;
   }

    public static Object identity(Object value) {
      return value;
   }
}
