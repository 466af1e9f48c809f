/*
 * Returns null as any generic type, or passes a possibly null value through unchanged.
 */
package unnamed;

import javax.annotation.CheckForNull;

@CrossCompiled
@NonNullElementsByDefault
public final class NullableHelper {

  @GenericNullness
  public static <T> T nullValue() {
    return null;
  }

  @GenericNullness
  public static <T> T passThrough(@CheckForNull T value) {
    return value;
  }
}
