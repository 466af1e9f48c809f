/*
 * Marker interface carrying annotations that make parameters non-null by default.
 */
package unnamed;

import javax.annotation.ParametersAreNonnullByDefault;

@NonNullApi
@ParametersAreNonnullByDefault
public interface NonNullByDefault3 {
}
